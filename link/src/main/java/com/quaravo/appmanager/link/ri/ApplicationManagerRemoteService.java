package com.quaravo.appmanager.link.ri;

import com.quaravo.appmanager.link.types.AppInfo;
import com.quaravo.appmanager.link.types.ApplicationConfiguration;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ApplicationManagerEventSubscriber;
import com.quaravo.appmanager.link.types.ScreenKey;
import com.quaravo.common.business.cache.distributed.AppItxCacheManager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * This interface defines the services that must be remotely offered by the
 * connector to the Applications for supporting the on-device applications-
 * connector communication.
 */
public interface ApplicationManagerRemoteService extends Remote {

	/**
	 * Registers a remote service offered by an application so that any other application in the
	 * connected device can use the connector to find a way to access its services.
	 * 
	 * @param applicationKey Application identification.
	 * @param applicationRemoteService Remote service offered by the application.
	 * 
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector.
	 */
	void registerApplicationRemoteService(ApplicationKey applicationKey, ApplicationRemoteService applicationRemoteService) throws RemoteException;
	
	/**
	 * Removes from the platform a remote service which was previously registered by an application.
	 * 
	 * @param applicationKey Application identification.
	 * 
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector.
	 */
	void removeApplicationRemoteService(ApplicationKey applicationKey) throws RemoteException;
	
	
	/**
	 * Returns a list of all the applications and screens which are subscribed for a certain event.
	 * 
	 * @param eventNameForSuscription Name of the event
	 * @return List of the applications and screens which are subscribed for such event
	 */
	List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribers(String eventNameForSuscription) throws RemoteException;
	
	/**
	 * Returns a list of all the applications and screens which are subscribed for a certain event.
	 * 
	 * @param appKey Application identification. ApplicationKey, AppId, and ScreenId have to be provided
	 * @param screenKey Screen identification
	 * @param appIdSuscription Identification of the application which eventually sends the event.
	 * @return List of the applications and screens which are subscribed for such event
	 */
	List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribers(String appKey, String screenKey, String appIdSuscription) throws RemoteException;
	
	
	/**
	 * Sends an event to all the applications that are registered as receivers for
	 * that event.
	 * 
	 * @param senderApplicationKey Identification of the application that sends the event.
	 * @param senderScreenKey Identification of the screen that sends the event.
	 * @param applicationEvent Application event.
	 *
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector. 
	 */
	void sendEvent(ApplicationKey senderApplicationKey, ScreenKey senderScreenKey, ApplicationManagerEvent applicationEvent) throws RemoteException;
	
	/**
	 * Opens a screen in an instance of an application.
	 * 
	 * @param screenKey Key for identifying the screen to open.
	 * 
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector.
	 */
	void openScreen(ScreenKey screenKey) throws RemoteException;
	
	/**
	 * Closes a screen in an instance of an application.
	 * 
	 * @param screenKey Key for identifying the screen to close.
	 * 
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector.
	 */
	void closeScreen(ScreenKey screenKey) throws RemoteException;
	
	/**
	 * Provides to the connector a common way for reporting any failure encountered by
	 * an application.
	 * 
	 * @param errorMessage Description of the error.
	 * 
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector. 
	 */
	void fail(String errorMessage) throws RemoteException;
	
	/**
	 * Finds the default application configuration.
	 * 
	 * @return Application configuration.
	 * 
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector.
	 */
	ApplicationConfiguration findDefaultApplicationConfiguration() throws RemoteException;

	/**
	 * Provides a cache manager when an offline service has been called:
	 * 		- null if invocation has not been done through a web service that provides offline capabilities
	 * 		- null if server has not sent in response any cache information
	 * 		- AppItxCacheManager built from Server Response that contains:
	 * 			- Information about the client cache (maxCacheSize, actualCacheSize)
	 * 			- Information about the exported cache entries
	 * 			- Information about the uploaded cache entry groups
	 * 
	 * @return AppItxCacheManager built from Server Response that contains:
	 * 				- Information about the client cache (maxCacheSize, actualCacheSize)
	 *					- Information about the exported cache entries
	 * 					- Information about the uploaded cache entry groups
	 * 		   null if server has not sent in response any cache information
	 * 
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector.
	 */
	AppItxCacheManager getAppItxCacheManager() throws RemoteException;

	/**
	 * Returns true if application gives support to offline funcionality
	 * 
	 * @param appId Application identification.
	 * 
	 * @return true if application gives support to offline funcionality 
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector.
	 */
	boolean isAppWithCache(String appId) throws RemoteException;

	/**
	 * Returns information about the application: appId, useDefaultConfiguration, id of the user logged as, opened screens. 
	 * @param appId Application identification.
	 * @return Information about the application: appId, useDefaultConfiguration, id of the user logged as, opened screens
	 * @throws RemoteException If there is any problem during the communication process between
	 * the application and the connector.
	 */
	AppInfo findAppInfo(String appId) throws RemoteException;
}
