package com.quaravo.appmanager.link.types;

/**
 * This class implements the concept of the key for an application. It is composed of
 * two string values: the id of the application and the id of the instance of the
 * application. It implements a compound key functionality. 
 */
public class ApplicationKey extends AbstractCompoundKey {

	private static final long serialVersionUID = -5645456824278817852L;

	/**
	 * Builds an application key with the identification of the application.
	 * 
	 * @param appId ID of the application.
	 */
	public ApplicationKey(String appId) {

		// A one-part key, whose instance id reads as null.
		super(appId);
	}
	
	/**
	 * Builds an application key with both, the identification of the application and the id
	 * for the instance of the application.
	 * 
	 * @param appId ID of the application.
	 * @param appInstanceId ID of the instance of the application.
	 */
	public ApplicationKey(String appId, String appInstanceId) {
	
		// Two keys with the same appId and different instance ids are not equal.
		super(appId, appInstanceId);
	}
	
	/**
	 * Retrieves the ID of the application.
	 * 
	 * @return ID of the application.
	 */
	public final String getAppId() {

		return super.getSimpleKey(0);
	}
	
	/**
	 * Retrieves the ID of the instance of the application.
	 * 
	 * @return ID of the instance of the application. 
	 */
	public final String getAppInstanceId() {
		
		// Null when the key was built with only the application id.
		return super.getSimpleKey(1);
	}
}
