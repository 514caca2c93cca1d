/*
 * Counts processes on the host through Sigar and sums resident, virtual and shared memory per name
 * for processes named java, javaw, javaws and jp2launcher. metrics() runs one PTQL name query per
 * name and passes each pid array to getTotalMemFromPids. Only then does it fill the map,
 * converting every byte total to MB via MetricsUtil.convertSize. The SIGAR instance from
 * SigarFactory is shared by all instances and by the static helper.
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

import org.hyperic.sigar.ProcMem;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;
import org.hyperic.sigar.ptql.ProcessFinder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase encapsuladora de métricas para información de procesos
 */
public class ProcessMetrics implements Metrics {

	private static final Logger LOGGER = LoggerFactory.getLogger(ProcessMetrics.class);
	private static final Sigar SIGAR = SigarFactory.getInstance();

	@Override
	public Map<String, Serializable> metrics() {
		final Map<String, Serializable> metrics = new HashMap<String, Serializable>();
		try {
			//Collection metrics
			long[] javaProcesses = ProcessFinder.find(SIGAR, "State.Name.eq=java");
			MemInfo totalMemJava = ProcessMetrics.getTotalMemFromPids(javaProcesses);
			long[] javaWProcesses = ProcessFinder.find(SIGAR, "State.Name.eq=javaw");
			MemInfo totalMemJavaW = ProcessMetrics.getTotalMemFromPids(javaWProcesses);
			long[] javaWsProcesses = ProcessFinder.find(SIGAR, "State.Name.eq=javaws");
			MemInfo totalMemJavaWs = ProcessMetrics.getTotalMemFromPids(javaWsProcesses);
			long[] jp2LauncherProcesses = ProcessFinder.find(SIGAR, "State.Name.eq=jp2launcher");
			MemInfo totalMemJp2Launcher = ProcessMetrics.getTotalMemFromPids(jp2LauncherProcesses);
			//Populate metrics map
			metrics.put(MetricsNaming.PROCESS_NUM, SIGAR.getProcStat().getTotal());
			// Counts are the pid array lengths, so they still include any pid whose memory read
			// failed.
			metrics.put(MetricsNaming.PROCESS_NUM_JAVA, javaProcesses.length);
			metrics.put(MetricsNaming.PROCESS_NUM_JAVAW, javaWProcesses.length);
			metrics.put(MetricsNaming.PROCESS_NUM_JAVAWS, javaWsProcesses.length);
			metrics.put(MetricsNaming.PROCESS_NUM_JP2LAUNCHER, jp2LauncherProcesses.length);
			metrics.put(MetricsNaming.RAM_RESIDENTE_JAVA, MetricsUtil.convertSize(totalMemJava.getResident(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_VIRTUAL_JAVA, MetricsUtil.convertSize(totalMemJava.getVirtual(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_COMPARTIDA_JAVA, MetricsUtil.convertSize(totalMemJava.getShared(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_RESIDENTE_JAVAW, MetricsUtil.convertSize(totalMemJavaW.getResident(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_VIRTUAL_JAVAW, MetricsUtil.convertSize(totalMemJavaW.getVirtual(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_COMPARTIDA_JAVAW, MetricsUtil.convertSize(totalMemJavaW.getShared(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_RESIDENTE_JAVAWS, MetricsUtil.convertSize(totalMemJavaWs.getResident(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_VIRTUAL_JAVAWS, MetricsUtil.convertSize(totalMemJavaWs.getVirtual(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_COMPARTIDA_JAVAWS, MetricsUtil.convertSize(totalMemJavaWs.getShared(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_RESIDENTE_JP2LAUNCHER, MetricsUtil.convertSize(totalMemJp2Launcher.getResident(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_VIRTUAL_JP2LAUNCHER, MetricsUtil.convertSize(totalMemJp2Launcher.getVirtual(), SizeUnit.BYTES, SizeUnit.MB));
			metrics.put(MetricsNaming.RAM_COMPARTIDA_JP2LAUNCHER, MetricsUtil.convertSize(totalMemJp2Launcher.getShared(), SizeUnit.BYTES, SizeUnit.MB));
		} catch (SigarException e) {
		    //En caso de error se retornan las métricas recogidas hasta ese momento
			LOGGER.error(e.getMessage(), e);
		}
		//Return metrics
		return metrics;
	}

	/**
	 * Sums memory over the given pids in array order. A SigarException on one pid ends the loop,
	 * leaving out that pid and all after it. For pids {10, 20, 30} with a failure on 20, the
	 * totals hold only pid 10. An empty array gives three zeros.
	 */
	private static final MemInfo getTotalMemFromPids(final long[] pids) {
		long totalResidentMem = 0;
		long totalVirtualMem = 0;
		long totalSharedMem = 0;
		try {
			for(long proc : pids) {
				ProcMem procMem = SIGAR.getProcMem(proc);
				totalResidentMem = totalResidentMem + procMem.getResident();
				// ProcMem.getSize is the virtual size, so it feeds the virtual total.
				totalVirtualMem = totalVirtualMem + procMem.getSize();
				totalSharedMem = totalSharedMem + procMem.getShare();
			}
		} catch (SigarException e) {
			//En caso de error se retornan los totales acumulados hasta ese momento
			LOGGER.error(e.getMessage(), e);
		}
		// The constructor order is virtual, resident, shared, unlike the resident-first order of
		// the local totals.
		return new MemInfo(totalVirtualMem, totalResidentMem, totalSharedMem);
	}

	/**
	 * Immutable triple of memory totals in bytes, read back by metrics() before conversion.
	 */
	private static final class MemInfo {
		private final long virtual;
		private final long resident;
		private final long shared;
		private MemInfo(long virtual, long resident, long shared) {
			this.virtual = virtual;
			this.resident = resident;
			this.shared = shared;
		}
		public long getResident() {
			return resident;
		}
		public long getShared() {
			return shared;
		}
		public long getVirtual() {
			return virtual;
		}
	}

}
