package com.quaravo.appmanager.link.ri;

import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ScreenKey;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 *  This interface defines the services that must be remotely offered by the
 * Applications for supporting the on-device applications-connector communication.
 */
public interface ApplicationRemoteService extends Remote {
	
	/**
	 * Notifies an event inside the connector to a specific screen of an application,
	 * so that it can be processed by such screen.
	 *  
	 * @param screenKey Key for the screen of the application which is being notified of
	 * the event. 
	 * @param applicationEvent The event.
	 * 
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector. 
	 */
	void handleEvent(ScreenKey screenKey, ApplicationManagerEvent applicationEvent) throws RemoteException;
}
