/*
 * Stand-in for the maker's commons library, which no registry serves: only what this project calls.
 */
package com.quaravo.distribucion.commons.base.exceptions;

/**
 * Checked failure of a configuration service.
 */
public class InternalErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public InternalErrorException(String message) {
		super(message);
	}
}
