/*
 * Enum of cache-related operations, each paired with a lowercase snake_case description string.
 */
package com.quaravo.appmanager.link.enums;

public enum CacheOperation {

	CLEAR_DATA_OPERATION_CACHE("clear_data_operation_cache"), CLEAR_IMAGES_OPERATION_CACHE("clear_images_operation_cache"), RELOAD_BROWSER_OPERATION_CACHE(
			"reload_browser_operation_cache"), SEND_APP_MANAGER_VERSION("send_app_manager_version");

	private CacheOperation(String description) {
		this.description = description;
	}

	/**
	 * Set only by the constructor and with no setter, so it stays fixed for each constant.
	 */
	private String description;

	public String getDescription() {
		return description;
	}
}
