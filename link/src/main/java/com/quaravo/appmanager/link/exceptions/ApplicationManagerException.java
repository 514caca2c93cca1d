/*
 * Abstract unchecked base for the application manager's exceptions. Its three constructors forward
 * message, cause or both to RuntimeException.
 */
package com.quaravo.appmanager.link.exceptions;

public abstract class ApplicationManagerException extends RuntimeException {
	
	public ApplicationManagerException(String message) {
		super(message);
	}

	public ApplicationManagerException(Throwable cause) {
		super(cause);
	}

	public ApplicationManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
