package com.quaravo.appmanager.monitoring.metrics.provider;

import com.quaravo.appmanager.monitoring.metrics.Metrics;

import java.util.Collection;

/**
 * Interfaz de la clase proveedora de métricas
 */
public interface MetricsProvider {

	/**
	 * Callers accept a null return and skip it.
	 */
	public Collection<Metrics> getMetrics();

}
