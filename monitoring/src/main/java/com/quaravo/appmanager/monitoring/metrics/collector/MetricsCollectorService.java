/*
 * Starts one metrics collection per call, guarded by a single-permit semaphore, and reports to the
 * caller's MetricsCollectorState. If the permit arrives within five seconds, a MetricsCollector
 * thread is started. The finally block then releases the permit as execute returns, while
 * collection continues on that thread. On timeout or interruption, the state instead receives, on
 * the calling thread, a map whose only entry is METRICS_COLLECT_FAILED.
 */
package com.quaravo.appmanager.monitoring.metrics.collector;

import com.quaravo.appmanager.monitoring.naming.MetricsNaming;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase de utilidad que lanza la recolección de métricas controlada por un semáforo
 */
public final class MetricsCollectorService {

	private static final Logger LOGGER = LoggerFactory.getLogger(MetricsCollectorService.class);
	private static final long SEMAPHORE_TIMEOUT = 5000;
	private static final int SEMAPHORE_PERMITS = 1;
	private static final Semaphore SEMAPHORE = new Semaphore(SEMAPHORE_PERMITS);

	private MetricsCollectorService() {

	}

	public static void execute(final MetricsCollectorState state) {
		boolean canExecute = true;
		try {
			// tryAcquire blocks the caller for up to SEMAPHORE_TIMEOUT milliseconds. Its result
			// decides both whether a failure is reported and whether a release is due.
			if(canExecute = SEMAPHORE.tryAcquire(SEMAPHORE_TIMEOUT, TimeUnit.MILLISECONDS)) {
				final MetricsCollector collector = new MetricsCollector() {
					@Override
					public void onFinish(final Map<String, Serializable> result) {
						if(state != null) {
							state.onFinish(result);
						}
					}
				};
				collector.collect();
			} else {
				LOGGER.error("Timeout of {} ms reached waiting for semaphore's permit. Current number of permits is {}", SEMAPHORE_TIMEOUT, SEMAPHORE_PERMITS);
			}
		} catch (final InterruptedException e) {
			LOGGER.error(e.getMessage(), e);
			canExecute = false;
		} finally {
			//In case task cannot be executed, report a failure result without releasing the permit
			if(!canExecute && state != null) {
				final Map<String, Serializable> result = new HashMap<String, Serializable>();
				result.put(MetricsNaming.METRICS_COLLECT_FAILED, "Metrics collection task failed. Please check out system logs.");
				state.onFinish(result);
				return;
			}
			if(canExecute) {
				SEMAPHORE.release();
			}
		}
	}

}
