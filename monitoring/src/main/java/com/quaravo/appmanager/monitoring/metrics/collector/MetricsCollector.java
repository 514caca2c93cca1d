package com.quaravo.appmanager.monitoring.metrics.collector;

import com.quaravo.appmanager.monitoring.metrics.manager.MetricsManager;

import java.io.Serializable;
import java.util.Map;

/**
 * Clase publica que encapsula la ejecución en un hilo de la tarea de recolección de métricas
 */
public abstract class MetricsCollector {

	/**
	 * A Thread can be started only once, so each collector instance collects a single time.
	 */
	private final Thread thread;

	/**
	 * Inicializa la tarea de recolección de métricas como un hilo de background
	 */
	public MetricsCollector() {
		this.thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The result can be null when no metric has ever been registered with the manager.
				Map<String, Serializable> metrics = MetricsManager.getInstance().collectMetrics();
				MetricsCollector.this.onFinish(metrics);
			}
		});
		// Daemon, so a collection still in progress does not keep the JVM alive at exit.
		this.thread.setDaemon(true);
	}

	/**
	 * Calling this a second time throws IllegalThreadStateException.
	 */
	public void collect() {
		this.thread.start();
	}

	public abstract void onFinish(final Map<String, Serializable> result);

}
