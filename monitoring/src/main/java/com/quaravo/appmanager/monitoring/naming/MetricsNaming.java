/*
 * Defines the string keys that label monitoring values: user and machine identity, an application
 * id, a collection-failure marker, hardware and OS facts, RAM and disk sizes, Java process counts
 * and memory per process name, and JVM heap, thread and version data.
 */
package com.quaravo.appmanager.monitoring.naming;

public final class MetricsNaming {
	
	/**
	 * The private constructor stops instantiation, because the class only holds constants.
	 */
	private MetricsNaming(){}
	
	public static final String USUARIO = "usuario";
	
	/**
	 * The key string "equipo" differs from the constant's name, so search by value when tracing
	 * this key.
	 */
	public static final String EQUIPO_USUARIO = "equipo";
	
	/**
	 * The key is spelled in the singular, "metric", while the constant says METRICS.
	 */
	public static final String METRICS_COLLECT_FAILED = "metric_collect_failed";
	
	/**
	 * This key is camelCase, while the other keys are snake_case.
	 */
	public static final String ID_APLICACION = "idAplicacion";
	
	public static final String CPU = "cpu_nombre";
	
	public static final String CPU_CORES = "cpu_num_cores";
	
	public static final String OS = "os_nombre";
	
	public static final String OS_VERSION = "os_version";
	
	public static final String OS_ARQ = "os_arquitectura";
	
	/**
	 * The "_mb" suffix is part of the key string itself.
	 */
	public static final String RAM_TOTAL = "ram_total_mb";
	
	public static final String RAM_USADA = "ram_usada_mb";
	
	public static final String DISK_TOTAL = "disco_total_mb";
	
	public static final String DISK_USADO = "disco_usado_mb";
	
	/**
	 * The java, javaw, javaws and jp2launcher keys form four parallel groups: count, resident,
	 * virtual and shared RAM. Adding a process name needs one new constant in each group.
	 */
	public static final String PROCESS_NUM = "proc_num";
	
	public static final String PROCESS_NUM_JAVA = "proc_num_java";
	
	public static final String PROCESS_NUM_JAVAW = "proc_num_javaw";
	
	public static final String PROCESS_NUM_JAVAWS = "proc_num_javaws";
	
	public static final String PROCESS_NUM_JP2LAUNCHER = "proc_num_jp2launcher";
	
	public static final String RAM_RESIDENTE_JAVA = "ram_residente_java_mb";
	
	public static final String RAM_RESIDENTE_JAVAW = "ram_residente_javaw_mb";
	
	public static final String RAM_RESIDENTE_JAVAWS = "ram_residente_javaws_mb";
	
	public static final String RAM_RESIDENTE_JP2LAUNCHER = "ram_residente_jp2launcher_mb";
	
	public static final String RAM_VIRTUAL_JAVA = "ram_virtual_java_mb";
	
	public static final String RAM_VIRTUAL_JAVAW = "ram_virtual_javaw_mb";
	
	public static final String RAM_VIRTUAL_JAVAWS = "ram_virtual_javaws_mb";
	
	public static final String RAM_VIRTUAL_JP2LAUNCHER = "ram_virtual_jp2launcher_mb";
	
	public static final String RAM_COMPARTIDA_JAVA = "ram_compartida_java_mb";
	
	public static final String RAM_COMPARTIDA_JAVAW = "ram_compartida_javaw_mb";
	
	public static final String RAM_COMPARTIDA_JAVAWS = "ram_compartida_javaws_mb";
	
	public static final String RAM_COMPARTIDA_JP2LAUNCHER = "ram_compartida_jp2launcher_mb";
	
	public static final String APPS_MANAGED = "managed_apps";
	
	public static final String OPENED_SCREENS = "opened_screens";
	
	public static final String HEAP_USED = "heap_used_mb";
	
	public static final String HEAP_MAX = "heap_max_mb";
	
	public static final String NUM_THREADS = "num_threads";
	
	public static final String JAVA_VERSION = "java_version";
	
	public static final String JAVA_VM_NAME = "java_vm_name";
	
}
