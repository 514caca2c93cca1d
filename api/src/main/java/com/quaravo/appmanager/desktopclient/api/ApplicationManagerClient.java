package com.quaravo.appmanager.desktopclient.api;

import com.quaravo.appmanager.link.exceptions.ApplicationManagerException;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ApplicationManagerEventSubscriber;
import com.quaravo.appmanager.link.types.ScreenKey;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfiguration;

import java.util.List;

/**
 * Functionalities exposed by the ApplicationManagerClient
 *
 *
 */
public interface ApplicationManagerClient {

	/**
	 * Initializes the client for the given application id.
	 * 
	 * @throws ApplicationManagerException
	 *             in an exception occurs
	 */
	void init(final String appId) throws ApplicationManagerException;

	/**
	 * Informs of an app fail.
	 * 
	 * @throws ApplicationManagerException
	 *             If an exception occurs
	 */
	void fail() throws ApplicationManagerException;

	/**
	 * Get the application configuration
	 * 
	 * @throws ApplicationManagerException
	 */
	ApplicationConfiguration getApplicationConfiguration() throws ApplicationManagerException;

	/**
	 * Set the application configuration
	 * 
	 * @throws ApplicationManagerException
	 */
	void setApplicationConfiguration(ApplicationConfiguration appConf) throws ApplicationManagerException;

	/**
	 * Tells the Application Manager the application is closing.
	 * 
	 * @throws ApplicationManagerException
	 *             in an exception occurs
	 */
	void finish() throws ApplicationManagerException;

	/**
	 * Register an application manager event listener for a screen.
	 * 
	 * @param eventName
	 *            The event name.
	 * @param screenKey
	 *            The receiver screen.
	 * @param listener
	 *            The listener.
	 */
	void registerApplicationManagerEventListener(String eventName, ScreenKey screenKey, ApplicationManagerEventListener listener);

	/**
	 * Gets the list of receivers which can be destination of an event.
	 * 
	 * @return The list of subscribers.
	 * @throws ApplicationManagerException
	 *             Exception launched in case of error.
	 */
	List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribers(final String eventName) throws ApplicationManagerException;
	
	/**
	 * Gets the list of receivers which can be destination of an event filtering by receiver starting key.
	 * 
	 * @return The list of subscribers.
	 */
	List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribersWithFilter(final String eventName, final String screenId);
	

	/**
	 * Puts an event on the communication queue.
	 * 
	 * @param appKey
	 *            The application key.
	 * @param screen
	 *            The screen.
	 * @param event
	 *            The event.
	 * @param callBack
	 *            The exception callback.
	 */
	void sendEvent(final ApplicationKey appKey, final ScreenKey screen, final ApplicationManagerEvent event, final ManageExceptionCallBack callBack) throws ApplicationManagerException;

	/**
	 * Enable ApplicationManagerEvent processing.
	 */
	void enableEventProcessing();

	/**
	 * Cancel ApplicationManagerEvent processing, so that events are enqueued.
	 */
	void enqueeEvents();

	/**
	 * Informs of a screen opening.
	 * 
	 * @throws ApplicationManagerException
	 *             If an exception occurs
	 */
	void openScreen(ScreenKey screenKey) throws ApplicationManagerException;

	/**
	 * Informs of a screen closing.
	 * 
	 * @throws ApplicationManagerException
	 *             If an exception occurs
	 */
	void closeScreen(ScreenKey screenKey) throws ApplicationManagerException;

	/**
	 * Informs of a screen fail.
	 * 
	 * @throws ApplicationManagerException
	 *             If an exception occurs
	 */
	void failScreen(ScreenKey screenKey) throws ApplicationManagerException;

	/**
	 * Return true if the application is running with application manager
	 * 
	 */
	boolean isManaged();

	/**
	 * Return true if the application is running with cachemanager from application manager
	 * 
	 */
	boolean isAppWithCacheFromManager();

	/**
	 * Return true if the application inherits configuration from default
	 * 
	 */
	boolean inheritsDefaultConfiguration();
	
	/**
	 * Return true if the application is running in logged as mode
	 * 
	 */
	boolean isLoggedAsMode();
	
	/**
	 * Return the user if the application is running in logged as mode
	 * 
	 */
	String getUserFromLoggedAsMode();

	/**
	 * Return true if all screens opened by the application are closed 
	 * 
	 */
	boolean allScreenClosed();
}
