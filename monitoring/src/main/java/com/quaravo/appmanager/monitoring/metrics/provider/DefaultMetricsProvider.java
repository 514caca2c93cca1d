/*
 * Supplies only the JVM metrics of AppMetrics, so no Sigar-based source is involved.
 */
package com.quaravo.appmanager.monitoring.metrics.provider;

import com.quaravo.appmanager.monitoring.metrics.Metrics;
import com.quaravo.appmanager.monitoring.metrics.support.AppMetrics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Clase proveedora por defecto de métricas
 */
public class DefaultMetricsProvider implements MetricsProvider {

	@Override
	public Collection<Metrics> getMetrics() {
		// Each call returns a fresh list holding a fresh AppMetrics instance.
		final List<Metrics> metrics = new ArrayList<Metrics>();
		//Add metrics
		metrics.add(new AppMetrics());
		//Return metrics
		return metrics;
	}

}
