/*
 * Holds shared string constants (application names, default configuration names, cache record
 * field names, and operation and result names), exposed only as static fields of a final class
 * that cannot be instantiated.
 */
package com.quaravo.appmanager.link.util;

/**
 * Contiene las constantes usadas en diferentes modulos.
 */
public final class Constants {

	public static final String MANAGER_APPLICATION_APP = "AppGestorAplicacionesSWT";
	public static final String EXTRANET_MANAGER_APPLICATION_APP = "AppLanzaderaAplicacionesExtranet";
	
	public static final String GRP_COMERCIAL_APP = "GrpComercial";
	
	public static final String NOTIFICATIONS_APP = "AppHCNotificaciones";
	
	/** Configuracion por defecto cuando no existe en la base de datos */
	public static final String DEFAULT_CONFIGURATION = "configuracion_defecto";
	/**
	 * Built from DEFAULT_CONFIGURATION plus a suffix, so its value is
	 * configuracion_defecto_movilidad and it changes whenever the base name changes.
	 */
	public static final String MOBILITY_DEFAULT_CONFIGURATION = DEFAULT_CONFIGURATION + "_movilidad";
	
	public static final String MANAGER_APPLICATION_APP_CACHE_INDEX = "GA";

	public static final String ALIAS_CACHE = "alias";
	public static final String SCREEN_ID_RECORD_FIELD = "screenId";
	public static final String VERSION_RECORD_FIELD = "version";
	public static final String LOCKED_RECORD_FIELD = "locked";
	public static final String APPS = "apps";
	
	public static final String ACCESS_CONFIGURATION = "configuracion_acceso";
	
	/**
	 * These two names pair an operation entry with its result entry; callers compare plain
	 * strings, so any renaming must match every place that reads them.
	 */
	public static final String CONTROL_PANEL_OPERATION_JSON_KEY = "operation";
	public static final String CONTROL_PANEL_RESULT_JSON_KEY = "result";
	
	public static final String SAVE_CHECK_PARAMS_OP = "save_check_params";
	
	public static final String RELOAD_CACHE_BROWSER = "reload_cache_browser";
	
	public static final String SERVER_RESOURCES_VERSION = "serverResourcesVersion";
	
	public static final String RESULT_OK = "ok";
	
	public static final String OPERATIONS_CACHE = "operations_cache";
	
	public static final String CLEAR_IMAGES_OPERATION_CACHE = "clear_images_operation_cache";
	
	public static final String CLEAR_DATA_OPERATION_CACHE = "clear_data_operation_cache";
	
	public static final String RELOAD_BROWSER_OPERATION_CACHE = "reload_browser_operation_cache";
	
	public static final String NOTIFICATION_TITLE_SEND_APP_MANAGER_VERSION = "send_app_manager_version";

	/**
	 * Each eviction name comes in a plain form and a Version form, once for data and once for
	 * images.
	 */
	public static final String EVICT_CACHE_VERSION = "evictCacheVersion";

	public static final String EVICT_CACHE = "evictCache";

	public static final String EVICT_CACHE_IMAGES_VERSION = "evictCacheImagesVersion";

	public static final String EVICT_CACHE_IMAGES = "evictCacheImages";
	
	public static final String HERRAMIENTA_COMPRADOR = "HerramientaComprador";
	
	public static final String WITH_ERRORS = "with_errors";
	
	
	/**
	 * The private constructor, together with the final class, keeps this constants holder from
	 * being instantiated or subclassed.
	 */
	private Constants() {
		super();
	}
	
}
