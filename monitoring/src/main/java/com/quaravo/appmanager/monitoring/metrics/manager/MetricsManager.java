package com.quaravo.appmanager.monitoring.metrics.manager;

import com.quaravo.appmanager.monitoring.metrics.Metrics;
import com.quaravo.appmanager.monitoring.metrics.provider.MetricsProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Clase singleton que encapsula el acceso a métricas del sistema
 */
public class MetricsManager {

	/**
	 * Created lazily on the first add; while it is null, collectMetrics returns null instead of an
	 * empty map.
	 */
	private Collection<Metrics> metrics;
	private static final MetricsManager INSTANCE = new MetricsManager();

	private MetricsManager() {

	}

	/**
	 * Eagerly created shared instance; the metrics list itself is not synchronized.
	 */
	public static final MetricsManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Añade métricas al conjunto de métricas existente
	 * @param metric - Métrica individual
	 */
	public void addMetric(final Metrics metric) {
		checkMetricsInitialization();
		if(metric != null) {
			this.metrics.add(metric);
		}
	}

	/**
	 * Añade al conjunto de métricas existente las provistas mediante proveedor de métricas
	 * @param provider - Proveedor de métricas que encapsula el conjunto de métricas a cargar
	 */
	public void loadMetrics(final MetricsProvider provider) {
		if(provider != null) {
			Collection<Metrics> metricsToAdd = provider.getMetrics();
			if(metricsToAdd != null) {
				for(Metrics m : metricsToAdd) {
					// Metrics accumulate: loading the same provider twice registers each metric
					// twice.
					this.addMetric(m);
				}
			}
		}
	}

	/**
	 * Realiza la recolección de las métricas almacenadas
	 * @return Métricas recolectadas en forma de mapa
	 */
	public Map<String, Serializable>  collectMetrics() {
		// Null means no metric was ever registered, as distinct from an empty result.
		Map<String, Serializable> result = null;
		if(this.metrics != null) {
			result = new HashMap<String, Serializable>();
			for(Metrics metric : this.metrics) {
				// Later metrics overwrite earlier ones with the same key, so list order matters.
				result.putAll(metric.metrics());
			}
		}
		return result;
	}

	private void checkMetricsInitialization() {
		if(this.metrics == null) {
			this.metrics = new ArrayList<Metrics>();
		}
	}

}
