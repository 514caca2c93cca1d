package com.quaravo.appmanager.link.util;

/**
 * Contiene los nombres de los parametros de configuracion en la url que da acceso a la lanzadera.
 */
public final class ConfigurationParameterNames {

	/**
	 * Private constructor so this holder of parameter names is never instantiated; members are
	 * only read statically.
	 */
	private ConfigurationParameterNames() {
		super();
	}

	/**
	 * Prefijo de todos los parametros de la lanzadera de aplicaciones
	 */
	public static final String PREFIX = "jnlp.com.quaravo.appmanager.link.";
	
	/** Prefijo de todos los parametros de jnlp */
	public static final String PREFIX_JNLP = "jnlp.";
	
	/**
	 * Nombre de la aplicacion que se va a gestionar
	 */
	public static final String MANAGED_APP = PREFIX + "managedApp";

	/**
	 * Identificador de la aplicacion que se recibe por parametro y que se va a gestionar
	 */
	public static final String APP_ID_PARAMETER = "jnlp.appId";
	
	/**
	 * Parametro que indica si se debe usar configuracion por defecto, es decir no leer
	 * la configuracion de optimizacion
	 */
	public static final String USE_DEFAULT_APP_CONF = PREFIX + "useDefaultAppConf";
	
	/**
	 * Parametro que indica los puertos rmi
	 */
	@Deprecated
	public static final String RMI_REGISTRY_PORT = PREFIX + "rmiRegistryPort";
	
	/**
	 * Unlike the launcher parameters above, this name is not built on PREFIX, so it resolves to
	 * "jnlp.rmiPort" exactly.
	 */
	public static final String RMI_PORT_PARAMETER = "jnlp.rmiPort";
	
	/**
	 * Es el nombre de documento con el que se esta loguado en esta sesión
	 */
	public static final String USER_LOGGED_AS = PREFIX + "userLoggedAs";

	/**
	 * Json enviado por el cliente que incluye si se desea remotizar la cache
	 */
	public static final String REMOTE_CACHE_ENABLED = "remoteCacheEnabled";
	
	/**
	 * Built on PREFIX_JNLP rather than PREFIX, giving "jnlp.url.authentication.mode".
	 */
	public static final String URL_AUTHENTICATION_MODE = PREFIX_JNLP + "url.authentication.mode";
	
	public static final String BASIC = "BASIC";

	/**
	 * These names carry no "jnlp." prefix at all, unlike the parameters above.
	 */
	public static final String PROPERTIES_CONF_DIRECTORY = "propertiesConfDirectory";
	
	public static final String APP_ID_CLIENT = "app.id";
	
	/**URL del JNLP al cual se debe realizar la redireccion*/
	public static final String	JNLP_URL	= "jnlpURL";
	
	/**Version de la app a lanzar*/
	public static final String APP_VERSION = "appVersion";
	
}
