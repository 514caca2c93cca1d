package com.quaravo.appmanager.link.ri;

/**
 * This class contains the constants needed for the connector to work on the
 * available platforms.
 */
public final class LinkConstants {
	
	/**
	 * Private constructor for not being able to instantiate this class.
	 */
	private LinkConstants() {
	}

	/**
	 * Port in which the Java(tm) RMI Registry is listening for
	 * connector needs.
	 */
	public static final int DEFAULT_RMI_REGISTRY_PORT = 1099;
	/**
	 * Name of the connector application manager remote service published
	 * through the RMI Registry.
	 */
	public static final String APP_MANAGER_REMOTE_SERVICE_NAME = "com.quaravo.appmanager";
	/**
	 * Name of the connector cache manager remote service published
	 * through the RMI Registry.
	 */
	public static final String CACHE_MANAGER_REMOTE_SERVICE_NAME = "com.quaravo.appmanager.cache";
	/**
	 * Name of the connector cache manager optimized remote service published
	 * through the RMI Registry.
	 */
	public static final String CACHE_OPTIMIZED_MANAGER_REMOTE_SERVICE_NAME = "com.quaravo.appmanager.cacheoptimized";
	
	
	/**
	 * Loopback address, so the connector's RMI endpoints are reached only from the same device.
	 */
	public static final String LOCALHOST = "127.0.0.1";
	
	
	/**
	 * Key under which the application manager functionalities are looked up; it is an identifier,
	 * not a service name published in the registry.
	 */
	public static final String APP_MANAGER_FUNCTIONALITIES = "app_manager_functionalities";

}
