/*
 * Known application manager exception whose only constructor sets a fixed message.
 */
package com.quaravo.appmanager.link.exceptions;

public class NoLoggedAsAllowedException extends KnownApplicationManagerException {

	public NoLoggedAsAllowedException() {
		super("No logged as allowed");
	}
}
