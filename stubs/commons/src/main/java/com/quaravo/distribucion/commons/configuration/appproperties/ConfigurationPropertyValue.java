/*
 * Stand-in for the maker's commons configuration library, which no registry serves: only what this
 * project calls.
 */
package com.quaravo.distribucion.commons.configuration.appproperties;

/**
 * One value of a configuration property.
 */
public class ConfigurationPropertyValue {

	private final String id;

	public ConfigurationPropertyValue(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
