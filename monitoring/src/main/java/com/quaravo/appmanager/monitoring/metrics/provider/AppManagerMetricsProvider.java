/*
 * Supplies the full set of metric sources: host, process and JVM figures.
 */
package com.quaravo.appmanager.monitoring.metrics.provider;

import com.quaravo.appmanager.monitoring.metrics.Metrics;
import com.quaravo.appmanager.monitoring.metrics.support.AppMetrics;
import com.quaravo.appmanager.monitoring.metrics.support.ProcessMetrics;
import com.quaravo.appmanager.monitoring.metrics.support.SystemMetrics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Clase proveedora de métricas para el contexto de la aplicación AppGestorAplicaciones
 */
public class AppManagerMetricsProvider implements MetricsProvider {

	@Override
	public Collection<Metrics> getMetrics() {
		// Each call builds a new list of new instances, and MetricsManager.addMetric does not
		// check for duplicates, so loading this provider twice runs every source twice. On a
		// shared key, the later source in this list wins in collectMetrics' putAll.
		final List<Metrics> metrics = new ArrayList<Metrics>();
		//Add metrics
		metrics.add(new SystemMetrics());
		metrics.add(new ProcessMetrics());
		metrics.add(new AppMetrics());
		//Return metrics
		return metrics;
	}

}
