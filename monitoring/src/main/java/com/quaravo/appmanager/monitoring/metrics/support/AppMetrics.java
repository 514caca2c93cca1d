/*
 * Reads JVM heap figures from the platform MBean server's memory bean, plus the active thread
 * count and Java runtime properties, into a map. Heap values come from the HeapMemoryUsage
 * composite attribute and are converted from bytes to MB through MetricsUtil.convertSize. Both
 * heap reads happen before any put, so a failure while reading leaves the returned map empty.
 */
package com.quaravo.appmanager.monitoring.metrics.support;

import com.quaravo.appmanager.monitoring.enums.SizeUnit;
import com.quaravo.appmanager.monitoring.metrics.Metrics;
import com.quaravo.appmanager.monitoring.naming.MetricsNaming;
import com.quaravo.appmanager.monitoring.util.MetricsUtil;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeDataSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase encapsuladora de métricas para información sobre la máquina virtual
 */
public class AppMetrics implements Metrics {

	private static final String MAX = "max";
	private static final String USED = "used";
	private static final String HEAP_MEMORY_USAGE = "HeapMemoryUsage";
	private static final String OBJECT_NAME_ATTRIBUTE = "java.lang:type=Memory";
	private static final Logger LOGGER = LoggerFactory.getLogger(AppMetrics.class);
	private final MBeanServerConnection mBeanServerConnection = ManagementFactory.getPlatformMBeanServer();

	public Map<String, Serializable> metrics() {
		final Map<String, Serializable> metrics = new HashMap<String, Serializable>();
		try {
			final ObjectName objectName = new ObjectName(OBJECT_NAME_ATTRIBUTE);
			// The attribute is fetched once per value, so used and max come from two separate
			// reads and may reflect slightly different moments.
			final long usedHeap = (Long)((CompositeDataSupport)mBeanServerConnection.getAttribute(objectName, HEAP_MEMORY_USAGE)).get(USED);
			// MemoryUsage reports max as -1 when it is undefined, and that value goes to the
			// conversion unchanged.
			final long maxHeap = (Long)((CompositeDataSupport)mBeanServerConnection.getAttribute(objectName, HEAP_MEMORY_USAGE)).get(MAX);
			metrics.put(MetricsNaming.HEAP_USED, MetricsUtil.convertSize(usedHeap, SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.HEAP_MAX, MetricsUtil.convertSize(maxHeap, SizeUnit.BYTES, SizeUnit.MB));
			// Thread.activeCount estimates the threads in the calling thread's group, which during
			// collection is the group of the collector thread.
			metrics.put(MetricsNaming.NUM_THREADS, Thread.activeCount());
			metrics.put(MetricsNaming.JAVA_VERSION, System.getProperty("java.version"));
			metrics.put(MetricsNaming.JAVA_VM_NAME, System.getProperty("java.vm.name"));
		} catch (Throwable t) {
			//En caso de error se retornan las métricas recogidas hasta ese momento
			LOGGER.error(t.getMessage(), t);
		}
		//Retornar métricas
		return metrics;
	}

}
