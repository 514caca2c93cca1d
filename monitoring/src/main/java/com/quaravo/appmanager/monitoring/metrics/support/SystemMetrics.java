/*
 * Gathers host figures through Sigar: CPU model and cores, RAM, operating system properties and
 * usage of the disk holding the temp directory. The CPU and disk queries both run before the map
 * is filled. Memory is queried inside the puts.
 */
package com.quaravo.appmanager.monitoring.metrics.support;

import com.quaravo.appmanager.monitoring.enums.SizeUnit;
import com.quaravo.appmanager.monitoring.metrics.Metrics;
import com.quaravo.appmanager.monitoring.naming.MetricsNaming;
import com.quaravo.appmanager.monitoring.util.MetricsUtil;
import com.quaravo.appmanager.monitoring.util.SigarFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.hyperic.sigar.CpuInfo;
import org.hyperic.sigar.FileSystemUsage;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase encapsuladora de métricas para información del sistema
 */
public class SystemMetrics implements Metrics {

	private static final Logger LOGGER = LoggerFactory.getLogger(SystemMetrics.class);
	private static final Sigar SIGAR = SigarFactory.getInstance();

	public Map<String, Serializable> metrics() {
		final Map<String, Serializable> metrics = new HashMap<String, Serializable>();
		try {
			//CPU metrics
			CpuInfo cpuInfoList[] = SIGAR.getCpuInfoList();
			StringBuilder cpuName = new StringBuilder();
			// Only the first CPU entry is used for the name and the core count.
			cpuName.append(cpuInfoList[0].getVendor()).append(" ").append(cpuInfoList[0].getModel());
			//Disk metrics
			String drive = System.getProperty("java.io.tmpdir").split("\\\\")[0];
			FileSystemUsage fileSystemUsage = SIGAR.getFileSystemUsage(drive);
			//Populate metrics map
			metrics.put(MetricsNaming.CPU, cpuName.toString());
			metrics.put(MetricsNaming.CPU_CORES, cpuInfoList[0].getTotalCores());
			// A SigarException from getMem here leaves only CPU and CPU_CORES in the map.
			// RAM_TOTAL is stored as Sigar returns it, without the MB conversion used for
			// RAM_USADA.
			metrics.put(MetricsNaming.RAM_TOTAL, SIGAR.getMem().getRam());
			metrics.put(MetricsNaming.RAM_USADA, MetricsUtil.convertSize(SIGAR.getMem().getActualUsed(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.OS, System.getProperty("os.name"));
			metrics.put(MetricsNaming.OS_VERSION, System.getProperty("os.version"));
			metrics.put(MetricsNaming.OS_ARQ, System.getProperty("os.arch"));
			// Filesystem sizes are treated as KB here, so they are converted from KB to MB rather
			// than from bytes.
			metrics.put(MetricsNaming.DISK_TOTAL, MetricsUtil.convertSize(fileSystemUsage.getTotal(), SizeUnit.KB, SizeUnit.MB));
			metrics.put(MetricsNaming.DISK_USADO, MetricsUtil.convertSize(fileSystemUsage.getUsed(), SizeUnit.KB, SizeUnit.MB));
		} catch (SigarException e) {
			//En caso de error se retornan las métricas recogidas hasta ese momento
			LOGGER.error(e.getMessage(), e);
		}
		//Return metrics
		return metrics;
	}

}
