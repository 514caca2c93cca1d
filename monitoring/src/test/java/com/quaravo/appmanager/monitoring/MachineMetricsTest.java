/*
 * Loads AppManagerMetricsProvider into the shared MetricsManager singleton and checks that one
 * collection yields system, process and Java metrics with consistent values. It runs only on
 * amd64.
 */
package com.quaravo.appmanager.monitoring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.quaravo.appmanager.monitoring.metrics.manager.MetricsManager;
import com.quaravo.appmanager.monitoring.metrics.provider.AppManagerMetricsProvider;
import com.quaravo.appmanager.monitoring.naming.MetricsNaming;

import java.io.Serializable;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MachineMetricsTest {

	@Test
	void appManagerProviderCollectsSystemProcessAndJavaMetricsThroughSigar() {
		// assumeTrue marks the test skipped, not failed, on any other architecture.
		assumeTrue("amd64".equals(System.getProperty("os.arch")),
				"Sigar tests skipped: no served Sigar build loads on " + System.getProperty("os.arch"));
		MetricsManager.getInstance().loadMetrics(new AppManagerMetricsProvider());
		Map<String, Serializable> metrics = MetricsManager.getInstance().collectMetrics();
		assertTrue(((String) metrics.get(MetricsNaming.CPU)).length() > 1);
		assertEquals(Runtime.getRuntime().availableProcessors(), metrics.get(MetricsNaming.CPU_CORES));
		assertTrue((Long) metrics.get(MetricsNaming.RAM_TOTAL) > 0);
		assertTrue((Long) metrics.get(MetricsNaming.DISK_TOTAL) >= (Long) metrics.get(MetricsNaming.DISK_USADO));
		assertTrue((Long) metrics.get(MetricsNaming.PROCESS_NUM) > 0);
		// This count is cast to Integer while the others are cast to Long; a mismatched cast would
		// throw ClassCastException.
		assertTrue((Integer) metrics.get(MetricsNaming.PROCESS_NUM_JAVA) >= 1);
		// Virtual memory includes resident memory, so it is at least as large.
		assertTrue((Long) metrics.get(MetricsNaming.RAM_VIRTUAL_JAVA) >= (Long) metrics.get(MetricsNaming.RAM_RESIDENTE_JAVA));
		assertTrue((Long) metrics.get(MetricsNaming.RAM_RESIDENTE_JAVA) > 0);
		assertEquals(System.getProperty("java.version"), metrics.get(MetricsNaming.JAVA_VERSION));
	}
}
