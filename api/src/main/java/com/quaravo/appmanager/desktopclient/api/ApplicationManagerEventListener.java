package com.quaravo.appmanager.desktopclient.api;

import com.quaravo.appmanager.link.exceptions.ApplicationManagerException;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;

/**
 * Listener of application manager events.
 */
public interface ApplicationManagerEventListener {

	/**
	 * Handles an application manager event.
	 * 
	 * @param event
	 *            The event.
	 */
	void handleEvent(final ApplicationManagerEvent event) throws ApplicationManagerException;

}
