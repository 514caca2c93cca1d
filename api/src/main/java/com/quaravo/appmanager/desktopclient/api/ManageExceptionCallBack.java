package com.quaravo.appmanager.desktopclient.api;

import com.quaravo.appmanager.link.exceptions.ImposibleStartApplicationException;
import com.quaravo.appmanager.link.exceptions.NoLoggedAsAllowedException;
import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;

/**
 * The Interface ManageExceptionCallBack.
 */
public interface ManageExceptionCallBack {
	
	/**
	 * Handle no logged as allowed exception.
	 * 
	 * @param exception
	 *            the exception
	 */
	void handleNoLoggedAsAllowedException(final NoLoggedAsAllowedException exception);
	
	/**
	 * Handle imposible start application exception.
	 * 
	 * @param exception
	 *            the exception
	 */
	void handleImposibleStartApplicationException(final ImposibleStartApplicationException exception);
	
	/**
	 * Handle unknown application manager exception.
	 * 
	 * @param exception
	 *            the exception
	 */
	void handleUnknownApplicationManagerException(final UnknownApplicationManagerException exception);
}
