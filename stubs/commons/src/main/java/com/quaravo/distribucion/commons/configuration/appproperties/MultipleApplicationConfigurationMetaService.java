/*
 * Stand-in for the maker's commons configuration library, which no registry serves: only what this
 * project calls.
 */
package com.quaravo.distribucion.commons.configuration.appproperties;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Joins several meta services into one: their raw properties merge in array order, so a later
 * service's value for an id replaces an earlier one; their non-personalizable ids are joined; their
 * steps follow each other, those of the first service first.
 */
public class MultipleApplicationConfigurationMetaService implements ApplicationConfigurationMetaService {

	/**
	 * Separates the index of the service from that service's own step id in the step ids handed out,
	 * so that the id passed back goes on in the service the step came from.
	 */
	private static final String SEPARATOR = ":";

	private final ApplicationConfigurationMetaService[] metaServices;

	public MultipleApplicationConfigurationMetaService(ApplicationConfigurationMetaService[] metaServices) {
		this.metaServices = metaServices;
	}

	@Override
	public ApplicationConfigurationStep getApplicationConfigurationStep(Map<String, String[]> personalizableProperties,
			String currentStepId, String userId, String userIsoLanguage) {
		int service = 0;
		String stepId = null;
		if (currentStepId != null) {
			int separator = currentStepId.indexOf(SEPARATOR);
			service = Integer.parseInt(currentStepId.substring(0, separator));
			stepId = currentStepId.substring(separator + 1);
		}
		// A service with no step left hands over to the first step of the next one.
		for (; service < metaServices.length; service++) {
			ApplicationConfigurationStep step = metaServices[service].getApplicationConfigurationStep(
					personalizableProperties, stepId, userId, userIsoLanguage);
			if (step != null) {
				return new ApplicationConfigurationStep(service + SEPARATOR + step.getId(), step.getProperties());
			}
			stepId = null;
		}
		return null;
	}

	@Override
	public Set<String> getNonPersonalizablePropertyIds(String userId) {
		Set<String> ids = new LinkedHashSet<String>();
		for (ApplicationConfigurationMetaService metaService : metaServices) {
			ids.addAll(metaService.getNonPersonalizablePropertyIds(userId));
		}
		return ids;
	}

	@Override
	public Map<String, String[]> getRawConfigurationProperties(String userId) {
		Map<String, String[]> properties = new LinkedHashMap<String, String[]>();
		for (ApplicationConfigurationMetaService metaService : metaServices) {
			properties.putAll(metaService.getRawConfigurationProperties(userId));
		}
		return properties;
	}
}
