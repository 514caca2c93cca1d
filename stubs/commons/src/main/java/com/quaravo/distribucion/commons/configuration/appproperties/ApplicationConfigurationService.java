/*
 * Stand-in for the maker's commons configuration library, which no registry serves: only what this
 * project calls.
 */
package com.quaravo.distribucion.commons.configuration.appproperties;

import com.quaravo.distribucion.commons.base.exceptions.InternalErrorException;

/**
 * Holds an application's default configuration.
 */
public interface ApplicationConfigurationService {

	ApplicationConfiguration findDefaultConfiguration() throws InternalErrorException;

	void saveDefaultConfiguration(ApplicationConfiguration configuration, boolean updateToDatabase);
}
