/*
 * Serves configuration metadata from an already loaded ApplicationConfiguration rather than a
 * remote source. Raw properties and non-personalizable ids are read from that configuration, and
 * no configuration steps are ever offered. ClientApplicationConfigurationService wraps the
 * application manager client's configuration in it when default configuration is inherited; used
 * alone, its step loop ends on the first call.
 */
package com.quaravo.appmanager.desktopclient.api;

import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfiguration;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationMetaService;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationStep;

import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Title: ConfApplicationConfigurationMetaService
 * </p>
 * <p>
 * Description: Implements {@link ApplicationConfigurationMetaService} using an application configuration stored locally.
 * </p>
 */
public class ConfApplicationConfigurationMetaService implements ApplicationConfigurationMetaService {

    /**
     * Values.
     */
    private final ApplicationConfiguration conf;

    /**
     * Default Constructor.
     * 
     * @param conf
     *            The application configuration.
     */
    public ConfApplicationConfigurationMetaService(final ApplicationConfiguration conf) {
        // Stored as given; the getters below dereference it, so it must be non-null before they
        // are called.
        this.conf = conf;
    }

    /**
     * @see ApplicationConfigurationMetaService#getApplicationConfigurationStep(Map, String, String, String)
     */
    @Override
    public ApplicationConfigurationStep getApplicationConfigurationStep(
            final Map<String, String[]> personalizableProperties, final String currentStepId, final String userId,
            final String userIsoLanguage) {
        // Null means no further step, which callers looping over steps take as the final one.
        return null;
    }

    /**
     * @see ApplicationConfigurationMetaService#getNonPersonalizablePropertyIds(String)
     */
    @Override
    public Set<String> getNonPersonalizablePropertyIds(final String userId) {
        // The user id is ignored, so every user gets the same ids.
        return conf.getNonPersonalizablePropertyIds();
    }

    /**
     * @see ApplicationConfigurationMetaService#getRawConfigurationProperties
     */
    @Override
    public Map<String, String[]> getRawConfigurationProperties(final String userId) {
        // Also independent of the user id.
        return conf.getRawProperties();
    }

}
