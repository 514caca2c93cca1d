package com.quaravo.appmanager.link.exceptions;

/**
 * Si desde el boton de cerrar la aplicación remota no es posible acceder a ella
 * 
 */
public class ImposibleShutdownApplication extends KnownApplicationManagerException {

	public ImposibleShutdownApplication() {
		super("Can not shutdown application, timeout expired.");
	}

	public ImposibleShutdownApplication(String message) {
		super(message);
	}
}
