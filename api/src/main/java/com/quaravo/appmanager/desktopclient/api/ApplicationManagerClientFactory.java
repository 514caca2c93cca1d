package com.quaravo.appmanager.desktopclient.api;

import com.quaravo.appmanager.link.exceptions.ApplicationManagerException;
import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.link.util.ConfigurationParameterNames;

/**
 * Factory which is in charge of instanjate the ApplicationManagerClient according to application context provided by jnlp.
 *
 *
 */
public final class ApplicationManagerClientFactory {

	/** The type property. */
	public static final String TYPE_PROPERTY = "appmanager.integration.type";

	/** The application manager client. */
	private static ApplicationManagerClient appManagerClient = null;

	/**
	 * Constructor
	 */
	private ApplicationManagerClientFactory() {
	}

	/**
	 * Get the application manager client, creating it on first use.
	 * 
	 * @throws ApplicationManagerException
	 */
	public static ApplicationManagerClient getInstance() throws ApplicationManagerException {
		// The client is cached in a static field without synchronization, so concurrent first
		// calls may each create an instance; the last one stored wins.
		if (appManagerClient == null) {
			appManagerClient = createApplicationManagerClient();
		}
		return appManagerClient;
	}

	/**
	 * Create application manager client.
	 * 
	 * @return the application manager client
	 */
	private static ApplicationManagerClient createApplicationManagerClient() {
		final String className;
		/* Check jnlp parameter */
		if (System.getProperty(ConfigurationParameterNames.MANAGED_APP) != null) {
			className = "ManagedApplicationManagerClient";
		}
		else {
			className = "NonManagedApplicationManagerClient";
		}

		final String pkg = resolvePkg();

		// Create appropriate client
		try {
			// The package ends with a dot, so concatenation yields a fully qualified name such as
			// "com.quaravo.appmanager.desktopclient.swt.ManagedApplicationManagerClient". The
			// class needs an accessible no-argument constructor.
			return (ApplicationManagerClient) Class.forName(pkg + className).newInstance();
		}
		catch (final InstantiationException e) {
			// Every reflective failure is wrapped in the same exception type, so callers cannot
			// tell a missing class from an inaccessible one.
			throw new UnknownApplicationManagerException(e);
		}
		catch (final IllegalAccessException e) {
			throw new UnknownApplicationManagerException(e);
		}
		catch (final ClassNotFoundException e) {
			throw new UnknownApplicationManagerException(e);
		}
	}

	/**
	 * Calculates the package where to search for Application Manager client implementation.
	 * 
	 * @return The package.
	 */
	private static String resolvePkg() {
		// Calculate package
		final String type = System.getProperty(TYPE_PROPERTY, ApplicationManagerIntegrationType.SWT.toString());
		// Any unrecognised value, including one with different letter case, resolves to SWT, so
		// only the exact text "JAVAFX" selects the JavaFX package.
		final ApplicationManagerIntegrationType appManagerIntegrationType = ApplicationManagerIntegrationType.resolve(type);
		final String pkg;
		if (ApplicationManagerIntegrationType.JAVAFX.equals(appManagerIntegrationType)) {
			pkg = "com.quaravo.appmanager.desktopclient.javafx.";
		}
		else {
			pkg = "com.quaravo.appmanager.desktopclient.swt.";
		}
		return pkg;
	}

}
