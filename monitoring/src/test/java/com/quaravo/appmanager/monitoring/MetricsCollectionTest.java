/*
 * Drives metrics collection through MetricsCollectorService, which hands its map to a callback.
 * Each test completes a CompletableFuture from that callback and waits up to 10 seconds for it.
 * The tests cover a normal run with the default provider, a run whose thread is already
 * interrupted, and size conversion between units.
 */
package com.quaravo.appmanager.monitoring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaravo.appmanager.monitoring.enums.SizeUnit;
import com.quaravo.appmanager.monitoring.metrics.collector.MetricsCollectorService;
import com.quaravo.appmanager.monitoring.metrics.manager.MetricsManager;
import com.quaravo.appmanager.monitoring.metrics.provider.DefaultMetricsProvider;
import com.quaravo.appmanager.monitoring.naming.MetricsNaming;
import com.quaravo.appmanager.monitoring.util.MetricsUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class MetricsCollectionTest {

	@Test
	void collectorHandsTheManagersMetricsToItsState() throws Exception {
		// The manager is a singleton, so this provider stays loaded for any later test in the JVM.
		MetricsManager.getInstance().loadMetrics(new DefaultMetricsProvider());
		CompletableFuture<Map<String, Serializable>> result = new CompletableFuture<>();
		MetricsCollectorService.execute(result::complete);
		Map<String, Serializable> metrics = result.get(10, TimeUnit.SECONDS);
		assertTrue((Long) metrics.get(MetricsNaming.HEAP_USED) > 0);
		assertTrue((Long) metrics.get(MetricsNaming.HEAP_MAX) >= (Long) metrics.get(MetricsNaming.HEAP_USED));
		assertTrue((Integer) metrics.get(MetricsNaming.NUM_THREADS) > 0);
		assertEquals(System.getProperty("java.version"), metrics.get(MetricsNaming.JAVA_VERSION));
		assertEquals(System.getProperty("java.vm.name"), metrics.get(MetricsNaming.JAVA_VM_NAME));
	}

	@Test
	void aCollectionThatCannotStartReportsAFailure() throws Exception {
		CompletableFuture<Map<String, Serializable>> result = new CompletableFuture<>();
		// The interrupt flag is set on the calling thread before execute, and the map that arrives
		// is expected to flag the failure.
		Thread.currentThread().interrupt();
		MetricsCollectorService.execute(result::complete);
		assertTrue(result.get(10, TimeUnit.SECONDS).containsKey(MetricsNaming.METRICS_COLLECT_FAILED));
	}

	@Test
	void sizesConvertByPowersOf1024() {
		// 2 MB is 2 × 1024 × 1024 = 2097152 bytes.
		assertEquals(2097152L, MetricsUtil.convertSize(2, SizeUnit.MB, SizeUnit.BYTES));
		// 1500 / 1024 is about 1.46, and the result is cut to 1.
		assertEquals(1L, MetricsUtil.convertSize(1500, SizeUnit.BYTES, SizeUnit.KB));
		// 3 × 1024³ KB divided by 1024³ gives 3 TB.
		assertEquals(3L, MetricsUtil.convertSize(3L * 1024 * 1024 * 1024, SizeUnit.KB, SizeUnit.TB));
		assertEquals(5L, MetricsUtil.convertSize(5, SizeUnit.GB, SizeUnit.GB));
	}
}
