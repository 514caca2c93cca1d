/*
 * Abstract layer for known failures, such as NoLoggedAsAllowedException.
 * UnknownApplicationManagerException extends the base directly instead, so a catch of this type
 * skips it.
 */
package com.quaravo.appmanager.link.exceptions;

public abstract class KnownApplicationManagerException extends ApplicationManagerException {

	public KnownApplicationManagerException(String message) {
		super(message);
	}

	public KnownApplicationManagerException(Throwable cause) {
		super(cause);
	}

	public KnownApplicationManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
