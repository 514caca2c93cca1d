package com.quaravo.appmanager.link.types;

import java.io.Serializable;

/**
 * This class represents a subscriber which has registered to listen to certain
 * event which can be emitted by any other connected application. The information
 * returned will contain the keys and names of the application and screen which
 * are subscribed to such event.  
 */
public class ApplicationManagerEventSubscriber implements Serializable {

	private static final long serialVersionUID = -8754958139768416335L;
	
	private final ApplicationKey appKey;
	private final String appName;
	private final ScreenKey screenKey;
	private final String screenName;


/**
 * Creates an object which represents one specific record for a subscriber inside
 * the data structure of the connector which is managing all the subscribers for
 * all the events in a device where the application is deployed and where the different
 * applications are connected through the connector.
 * 
 * @param appKey Application identification of the application which has subscribed
 * for some event.
 * @param appName Name of the package of the application which has subscribed
 * for some event.
 * @param screenKey Screen identification of the screen which has subscribed
 * for some event.
 * @param screenName Name of the class of the screen which has subscribed
 * for some event.
 */
	public ApplicationManagerEventSubscriber(ApplicationKey appKey, String appName,
			ScreenKey screenKey, String screenName) {

		// Stored as given. Keys and names are not checked for null.
		this.appKey = appKey;
		this.appName = appName;
		this.screenKey = screenKey;
		this.screenName = screenName;
	}
	
	/**
	 * Retrieves the identification of the application which has subscribed
	 * for some event. 
	 * 
	 * @return Application identification of the application which has subscribed
	 * for some event.
	 */
	public final ApplicationKey getAppKey() {
		return appKey;
	}

	/**
	 * Retrieves the name of the package of the application which has subscribed
	 * for some event. 
	 * 
	 * @return Name of the package of the application which has subscribed
	 * for some event.
	 */
	public final String getAppName() {
		return appName;
	}

	/**
	 * Retrieves the identification of the screen which has subscribed
	 * for some event. 
	 * 
	 * @return Screen identification of the screen which has subscribed
	 * for some event.
	 */
	public final ScreenKey getScreenKey() {
		return screenKey;
	}

	/**
	 * Retrieves the name of the class of the screen which has subscribed
	 * for some event. 
	 * 
	 * @return Name of the class of the screen which has subscribed
	 * for some event.
	 */
	public final String getScreenName() {
		return screenName;
	}
	
}
