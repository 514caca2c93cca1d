/*
 * Stand-in for the maker's commons configuration library, which no registry serves: only what this
 * project calls.
 */
package com.quaravo.distribucion.commons.configuration.appproperties;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The properties of an application's configuration: the personalizable ones with their values, the
 * ids of the non-personalizable ones, and the raw properties as the meta service defines them.
 */
public class ApplicationConfiguration {

	private final Map<String, String[]> personalizableProperties;
	private final Set<String> nonPersonalizablePropertyIds;
	private final Map<String, String[]> rawProperties;

	public ApplicationConfiguration(Map<String, String[]> personalizableProperties,
			Set<String> nonPersonalizablePropertyIds, Map<String, String[]> rawProperties) {
		this.personalizableProperties = personalizableProperties;
		this.nonPersonalizablePropertyIds = nonPersonalizablePropertyIds;
		this.rawProperties = rawProperties;
	}

	/**
	 * @return a copy of the personalizable properties, which the caller may change without changing
	 *         this configuration.
	 */
	public Map<String, String[]> getClonedPersonalizableProperties() {
		return new HashMap<String, String[]>(personalizableProperties);
	}

	public Set<String> getNonPersonalizablePropertyIds() {
		return nonPersonalizablePropertyIds;
	}

	public Map<String, String[]> getRawProperties() {
		return rawProperties;
	}
}
