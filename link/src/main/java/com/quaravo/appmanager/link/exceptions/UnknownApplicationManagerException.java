/*
 * Concrete unchecked exception that extends the base directly, not the known branch, so catching
 * KnownApplicationManagerException does not catch it.
 */
package com.quaravo.appmanager.link.exceptions;

public class UnknownApplicationManagerException extends ApplicationManagerException {
	
	public UnknownApplicationManagerException(String message) {
		super(message);
	}
	public UnknownApplicationManagerException(Throwable cause) {
		super(cause);
	}
	public UnknownApplicationManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
