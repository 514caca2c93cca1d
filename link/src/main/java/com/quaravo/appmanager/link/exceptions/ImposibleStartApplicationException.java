package com.quaravo.appmanager.link.exceptions;

/**
 * Si desde el gestor de aplicaciones no es posible acceder a la aplicación.
 */
public class ImposibleStartApplicationException extends KnownApplicationManagerException {

	/**
	 * Default message reports an expired timeout.
	 */
	public ImposibleStartApplicationException() {
		super("Can not contact application time out expired");
	}

	public ImposibleStartApplicationException(String message) {
		super(message);
	}

}
