/*
 * Constants shared by the notification code: service endpoint paths, request parameter names,
 * notification field keys, and the titles, ids and texts of cache-eviction notifications. The
 * final class and private constructor stop it from being instantiated or subclassed.
 */
package com.quaravo.appmanager.link.notifications.util;

import java.util.Arrays;
import java.util.List;

public final class NotificationConstants {

	private NotificationConstants() {
	}

	/**
	 * Each path starts with a slash and carries no host, so a caller joins it to a base address.
	 * Both hessian paths end with a trailing slash, but the rest paths do not.
	 */
	public static final String PUT_USER_PROPERTIES_END_POINT = "/authservices/rest/sessionUserProperties/add";
	public static final String PUT_USER_APPLICATIONS_END_POINT = "/authservices/rest/sessionUserApplications/add";
	public static final String DELETE_USER_PROPERTIES_END_POINT = "/authservices/rest/sessionUserProperties/delete";
	public static final String DELETE_USER_APPLICATIONS_END_POINT = "/authservices/rest/sessionUserApplications/delete";
	public static final String REGISTER_NOTIFICATIONS_END_POINT = "/authservices/hessian/registerNotifications/";
	public static final String NOTIFICATIONS_SERVICE_END_POINT = "/authservices/hessian/notifications/";
	
	public static final String LOGIN_END_POINT = "/authservices/rest/auth/login";
	public static final String LOGOUT_END_POINT = "/authservices/rest/auth/logout";

	public static final String NOTIFICATIONS_END_POINT = "/services/rest/notifications";

	/**
	 * Short parameter names; changing one changes every request that uses it.
	 */
	public static final String REQUEST_PARAM_USER_TOKEN = "utoken";
	public static final String REQUEST_PARAM_APPMANAGER_TOKEN = "apptoken";
	public static final String LOGGED_AS_USER = "lau";

	public static final String NOTIFICATION_ID = "id";
	public static final String NOTIFICATION_APP_ID = "appid";
	public static final String NOTIFICATION_TITLE = "title";
	public static final String NOTIFICATION_DESCRIPTION = "description";
	public static final String NOTIFICATION_ADDITIONAL = "additional";
	public static final String NOTIFICATION_ADDITIONAL_ALIAS = "alias";
	public static final String NOTIFICATION_ADDITIONAL_CATEGORY = "category";

	/**
	 * The same "evict_cache" text appears again as NOTIFICATION_EVICT_NOTIFICATION_TITLE, so a
	 * change to one must be copied to the other.
	 */
	public static final String NOTIFICATION_TITLE_EVICT_CACHE = "evict_cache";
	public static final String NOTIFICATION_TITLE_EVICT_CACHE_IMAGES = "evict_cache_images";
	public static final String NOTIFICATION_TITLE_EVICT_CACHE_RELOAD_BROWSER = "evict_cache_reload_browser";

	/**
	 * Ids pair with titles: 1 (NOTIFICATION_EVICT_ID_NOTIFICATION) with evict_cache, 2 with reload
	 * browser, 3 with images. They are Long objects, so compare them with equals.
	 */
	public static final Long NOTIFICATION_TITLE_EVICT_CACHE_RELOAD_BROWSER_ID = 2L;
	public static final Long NOTIFICATION_TITLE_EVICT_CACHE_IMAGES_ID = 3L;
	
	/**
	 * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException,
	 * while set still replaces an element.
	 */
	public static final List<String> NOTIFICATION_TITLE_EVICT_CACHE_LIST = Arrays.asList(NOTIFICATION_TITLE_EVICT_CACHE, NOTIFICATION_TITLE_EVICT_CACHE_IMAGES, NOTIFICATION_TITLE_EVICT_CACHE_RELOAD_BROWSER);

	/**
	 * camelCase and snake_case spellings are distinct strings, so one cannot stand in for the
	 * other in a map lookup.
	 */
	public static final String NOTIFICATION_ID_CADENA = "idCadena";
	public static final String NOTIFICATION_ID_PRODUCTO = "idProducto";

	public static final String NOTIFICATION_EVICT_ID_CADENA = "id_cadena";
	public static final String NOTIFICATION_EVICT_ID_PRODUCTO = "id_producto";
	public static final Long NOTIFICATION_EVICT_ID_NOTIFICATION = 1L;
	/**
	 * The three descriptions embed this application id and the matching title as literal text, so
	 * renaming either leaves them out of step unless they are edited too.
	 */
	public static final String NOTIFICATION_EVICT_APPLICATION_ID = "AppGestorAplicacionesSWT";
	public static final String NOTIFICATION_EVICT_NOTIFICATION_TITLE = "evict_cache";
	public static final String NOTIFICATION_EVICT_NOTIFICATION_DESCRIPTION = "Notificacion (evict_cache) para AppGestorAplicacionesSWT";
	public static final String NOTIFICATION_RELOAD_BROWSER_NOTIFICATION_DESCRIPTION = "Notificacion (evict_cache_reload_browser) para AppGestorAplicacionesSWT";
	public static final String NOTIFICATION_EVICT_IMAGES_NOTIFICATION_DESCRIPTION = "Notificacion (evict_cache_images) para AppGestorAplicacionesSWT";

	public static final String NOTIFICATION_CATEGORY_PARAM = "appmanager_notifications_category";
	public static final String DOWNLOAD_CENTER_CATEGORY_PARAM = "appmanager_download_center_category";

    public static final String NOTIFICATIONS_BASE_URL = "notifications_ws_url_base";
	
}
