/*
 * Contract for a metric source whose name-to-value map MetricsManager merges.
 */
package com.quaravo.appmanager.monitoring.metrics;

import java.io.Serializable;
import java.util.Map;

public interface Metrics {

	public Map<String, Serializable> metrics();

}
