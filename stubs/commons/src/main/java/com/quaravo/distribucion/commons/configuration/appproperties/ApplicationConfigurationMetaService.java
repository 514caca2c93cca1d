/*
 * Stand-in for the maker's commons configuration library, which no registry serves: only what this
 * project calls.
 */
package com.quaravo.distribucion.commons.configuration.appproperties;

import java.util.Map;
import java.util.Set;

/**
 * Defines an application's configuration: its raw properties, which of them are not
 * personalizable, and the steps through which the personalizable ones are given values.
 */
public interface ApplicationConfigurationMetaService {

	/**
	 * @param personalizableProperties the values the caller holds so far.
	 * @param currentStepId the id of the step last processed, null for the first step.
	 * @return the next step, or null after the last one.
	 */
	ApplicationConfigurationStep getApplicationConfigurationStep(Map<String, String[]> personalizableProperties,
			String currentStepId, String userId, String userIsoLanguage);

	Set<String> getNonPersonalizablePropertyIds(String userId);

	Map<String, String[]> getRawConfigurationProperties(String userId);
}
