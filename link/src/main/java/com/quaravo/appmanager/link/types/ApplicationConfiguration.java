package com.quaravo.appmanager.link.types;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * This class implements an immutable data structure for storing all the
 * properties included inside the configuration of an application. It keeps in
 * memory separated the properties tagged as not personalizable, the
 * personalizable ones and the structure that the personalizable are into the
 * file with their related comments.
 */
public class ApplicationConfiguration implements Serializable {
	
	
	private static final long serialVersionUID = 7387182168019239371L;

    /**
     * In this case we need one Map for keeping the personalizable properties and other Set for keeping the non personalizable.
     */
	private final Map<String, String[]> personalizableProperties;
	/**
	 * Only ids are kept for these, because their values are not personalizable.
	 */
	private final Set<String> nonPersonalizablePropertyIds;
	/**
	 * Keeps the order in which properties are written back out when the configuration is
	 * serialized again.
	 */
	private final Map<String, String[]> rawProperties;
	
	/**
	 * Creates and builds an Application Configuration object from a list of
	 * personalizable properties, a list of no-personalizable properties and the
	 * raw property list which specifies the order in which these properties
	 * have to be serialized again.
	 * 
	 * @param personalizableProperties List of properties which can be
	 * personalized by the retailer.
	 * @param nonPersonalizablePropertyIds List of properties which cannot be
	 * personalized by the retailer.
	 * @param rawProperties Raw property list.
	 */
	public ApplicationConfiguration(Map<String, String[]> personalizableProperties, Set<String> nonPersonalizablePropertyIds, Map<String, String[]> rawProperties) {

		// The maps and set are stored as given, not copied. The object is immutable only as long
		// as callers do not change them afterwards.
		this.personalizableProperties = personalizableProperties;		
		this.nonPersonalizablePropertyIds = nonPersonalizablePropertyIds;
		this.rawProperties = rawProperties;
	}

	/**
	 * Returns the stored map itself. Changes made through it are visible to every holder of this
	 * configuration.
	 */
	public final Map<String, String[]> getPersonalizableProperties() {
		return this.personalizableProperties;
	}
	public final Set<String> getNonPersonalizablePropertyIds() {
		return this.nonPersonalizablePropertyIds;
	}
	public final Map<String, String[]> getRawProperties() {
		return this.rawProperties;
	}
}
