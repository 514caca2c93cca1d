package com.quaravo.appmanager.link.types;

/**
 * This class implements the concept of the key for a screen. It is composed of
 * two string values: the id of the screen and the id of the instance of the
 * screen. It implements a compound key functionality. 
 */
public class ScreenKey extends AbstractCompoundKey {

	private static final long serialVersionUID = -4275392229477206612L;

	/**
	 * Builds a screen key with the identification of the screen.
	 * 
	 * @param screenId ID of the screen.
	 */
	public ScreenKey(String screenId) {

		super(screenId);
	}

	/**
	 * Builds a screen key with both, the identification of the screen and the id
	 * for the instance of the screen.
	 * 
	 * @param screenId ID of the screen.
	 * @param screenInstanceId ID of the instance of the screen.
	 */
	public ScreenKey(String screenId, String screenInstanceId) {
		
		super(screenId, screenInstanceId);
	}
	
	/**
	 * Retrieves the ID of the screen.
	 * 
	 * @return ID of the screen.
	 */
	public final String getScreenId() {

		return super.getSimpleKey(0);
	}
	
	/**
	 * Retrieves the ID of the instance of the screen.
	 * 
	 * @return ID of the instance of the screen. 
	 */
	public final String getScreenInstanceId() {
		
		return super.getSimpleKey(1);
	}
}
