/*
 * Stand-in for the maker's commons configuration library, which no registry serves: only what this
 * project calls.
 */
package com.quaravo.distribucion.commons.configuration.appproperties;

import java.util.List;

/**
 * A property of a configuration step with its values; a derived property follows from the others.
 */
public class ConfigurationProperty {

	private final String id;
	private final List<ConfigurationPropertyValue> values;
	private final boolean derived;

	public ConfigurationProperty(String id, List<ConfigurationPropertyValue> values, boolean derived) {
		this.id = id;
		this.values = values;
		this.derived = derived;
	}

	public String getId() {
		return id;
	}

	public List<ConfigurationPropertyValue> getValues() {
		return values;
	}

	public boolean isDerived() {
		return derived;
	}
}
