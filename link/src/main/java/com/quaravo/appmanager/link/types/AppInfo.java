package com.quaravo.appmanager.link.types;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Wraps information about the application: appId, useDefaultConfiguration, id of the user logged as, opened screens.
 *
 */
public class AppInfo implements Serializable {
	
	private static final long serialVersionUID = 5049156271394890895L;
	
	/**
	 * appId and the list reference are final. The other fields are set after construction.
	 */
	private final String        appId;
	private       boolean       useDefaultConfiguration;
	private       String        userLoggedAs;
	private       String        version;
	private final List<ScreenKey> openedScreens;
	
	public AppInfo(String appId) {
		this.appId = appId;
		// A Vector, so screens can be added to and removed from the list returned by the getter by
		// more than one thread.
		openedScreens = new Vector<ScreenKey>();
	}
	
	public final String getAppId() {
		return this.appId;
	}
	
	/**
	 * @return the useDefaultConfiguration
	 */
	public boolean isUseDefaultConfiguration() {
		return useDefaultConfiguration;
	}

	/**
	 * @param useDefaultConfiguration the useDefaultConfiguration to set
	 */
	public void setUseDefaultConfiguration(boolean useDefaultConfiguration) {
		this.useDefaultConfiguration = useDefaultConfiguration;
	}

	/**
	 * @return the userLoggedAs
	 */
	public String getUserLoggedAs() {
		return userLoggedAs;
	}

	/**
	 * @param userloggedAs the userloggedAs to set
	 */
	public void setUserLoggedAs(String userloggedAs) {
		this.userLoggedAs = userloggedAs;
	}
	
	public String getVersion() {
		return this.version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the openedScreens
	 */
	public List<ScreenKey> getOpenedScreens() {
		// Returns the live list, not a copy. Changes made by callers change this object.
		return openedScreens;
	}

}
