package com.quaravo.appmanager.monitoring.metrics.collector;

import java.io.Serializable;
import java.util.Map;

/**
 * Interfaz de métricas que proporciona el resultado de las mismas
 */
public interface MetricsCollectorState {

	/**
	 * Receives the collected map, which may be null, on the collector thread rather than the
	 * caller's.
	 */
	public void onFinish(final Map<String, Serializable> result);

}
