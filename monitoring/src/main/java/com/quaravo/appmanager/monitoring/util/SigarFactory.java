package com.quaravo.appmanager.monitoring.util;

import org.hyperic.sigar.Sigar;

/**
 * Utility para representar un singleton de Sigar.
 */
public final class SigarFactory {
	
	/**
	 * Created once when the class loads, and every caller shares this one instance.
	 */
	private static final Sigar INSTANCE = new Sigar();
	
	private SigarFactory(){
		
	}
	
	/**
	 * @return Instancia única de Sigar.
	 */
	public static Sigar getInstance(){
		return INSTANCE;
	}
}
