/*
 * Stand-in for the maker's commons configuration library, which no registry serves: only what this
 * project calls.
 */
package com.quaravo.distribucion.commons.configuration.appproperties;

import java.util.List;

/**
 * One step of a configuration: the properties it gives values to.
 */
public class ApplicationConfigurationStep {

	private final String id;
	private final List<ConfigurationProperty> properties;

	public ApplicationConfigurationStep(String id, List<ConfigurationProperty> properties) {
		this.id = id;
		this.properties = properties;
	}

	public String getId() {
		return id;
	}

	public List<ConfigurationProperty> getProperties() {
		return properties;
	}
}
