package com.quaravo.appmanager.desktopclient.api;

/**
 * Indicates the type of framework for which integration is done, e.g.: SWT, JAVAFX, etc.
 * 
 * 
 */
public enum ApplicationManagerIntegrationType {

	/**
	 *  Represents SWT type.
	 */
	SWT,
	/**
	 * Represents JAVAFX type
	 */
	JAVAFX;
	
	/**
	 * Resolves the enum instance based on string representation.
	 * 
	 * @param type
	 *            The type.
	 * @return The enum instance or default one.
	 */
	public static ApplicationManagerIntegrationType resolve(final String type) {
		ApplicationManagerIntegrationType result;
		try {
			// valueOf is case sensitive and throws IllegalArgumentException for unknown names; a
			// null argument throws NullPointerException instead, which is not caught here.
			result = ApplicationManagerIntegrationType.valueOf(type);
		}
		catch (final IllegalArgumentException e) {
			// Unknown type: fall back to the default one
			result = null;
		}
		// The catch leaves result null, so this check turns every unknown name into the SWT
		// default.
		if (result == null) {
			result = SWT;
		}
		return result;
	}

}
