package com.quaravo.appmanager.desktopclient.api;

import com.quaravo.distribucion.commons.base.exceptions.InternalErrorException;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfiguration;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationMetaService;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationService;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationStep;
import com.quaravo.distribucion.commons.configuration.appproperties.ConfigurationProperty;
import com.quaravo.distribucion.commons.configuration.appproperties.ConfigurationPropertyValue;
import com.quaravo.distribucion.commons.configuration.appproperties.MultipleApplicationConfigurationMetaService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Title: ClientApplicationConfigurationService
 * </p>
 * <p>
 * Description: Implements {@link ApplicationConfigurationService} to be used in client side.
 * </p>
 */
public class ClientApplicationConfigurationService implements ApplicationConfigurationService {

    /**
     * The local cache of the application configuration.
     */
    private final ApplicationConfiguration appConf;
    
    /**
     * The application manager client holding the configuration.
     */
    final private ApplicationManagerClient applicationManagerClient;
    
    
    /**
     * Default Constructor.
     * 
     * @param managerMetaService
     *            The application configuration meta service provided by the application manager.
     * @param specificMetaService
     *            The application configuration meta service specific of the application.
     * @param userId
     *            The user ID.
     * @param isoLanguage
     *            The ISO language.
     */
    public ClientApplicationConfigurationService(
            final ApplicationConfigurationMetaService managerMetaService,
            final ApplicationConfigurationMetaService specificMetaService, final String userId,
            final String isoLanguage) {

    	// The factory's shared client is used, so the configuration built here is stored in, and
    	// visible through, that same instance.
    	applicationManagerClient = ApplicationManagerClientFactory.getInstance();
        // Determine meta service
        ApplicationConfigurationMetaService metaService = null;
        // When inheriting, the configuration already held by the client replaces the manager meta
        // service; specific properties are layered after it.
        if (applicationManagerClient.inheritsDefaultConfiguration()) {
            
        	// Inherits configuration obtained from application manager daemon.
            ApplicationConfigurationMetaService appConfMetaService = new ConfApplicationConfigurationMetaService(
                    applicationManagerClient.getApplicationConfiguration());
            if (specificMetaService == null) {
                metaService = appConfMetaService;
            } else {
                metaService = new MultipleApplicationConfigurationMetaService(
                        new ApplicationConfigurationMetaService[]{appConfMetaService, specificMetaService});
            }
        } else {
            if (specificMetaService == null) {
                metaService = managerMetaService;
            } else {
                metaService = new MultipleApplicationConfigurationMetaService(
                        new ApplicationConfigurationMetaService[]{managerMetaService, specificMetaService});
            }
        }

        // Get raw properties
        Map<String, String[]> unsortedRawProperties = metaService.getRawConfigurationProperties(userId);

        // Retrieve non personalizable properties
        Set<String> nonPersonalizablePropertyIds = metaService.getNonPersonalizablePropertyIds(userId);

        // A non-managed client is given an empty configuration first, so the read below finds a
        // configuration to clone.
        if (!applicationManagerClient.isManaged()) {
        	// Start from an empty configuration
	        applicationManagerClient.setApplicationConfiguration(new ApplicationConfiguration(new HashMap<>(),
	                new HashSet<>(), new HashMap<>()));
        }
        
        // Collect all properties in a map.
        Map<String, String[]> personalizableProperties = applicationManagerClient.getApplicationConfiguration().getClonedPersonalizableProperties();
        // A null previous step id asks the meta service for the first step; each later call passes
        // the id of the step just processed.
        String previousStepId = null;
        boolean finalReached = false;
        do {
        	ApplicationConfigurationStep step =
                    metaService.getApplicationConfigurationStep(personalizableProperties, previousStepId, userId, isoLanguage);
            // A null step ends the walk. ConfApplicationConfigurationMetaService always returns
            // null, so with it alone no step is ever processed.
            finalReached = step == null;
            // Store the values of every property of the step that has any.
            if (!finalReached) {
                for (ConfigurationProperty p : step.getProperties()) {
                    List<String> values = new ArrayList<>();
                    for (ConfigurationPropertyValue value : p.getValues()) {
                        values.add(value.getId());
                    }
                    // Properties without values are not stored, so any earlier value for that id
                    // is kept.
                    if (values.size() > 0) {
                        personalizableProperties.put(p.getId(), values.toArray(new String[values.size()]));
                    }
                }
                // The step id advances only for a non-null step, so it always names the last step
                // whose values were collected.
                previousStepId = step.getId();
            }
            // Exit if all properties are derived.
            finalReached = finalReached || allPropertiesDerived(step.getProperties());
        } while (!finalReached);
        // Create in memory the application configuration
        appConf = new ApplicationConfiguration(personalizableProperties, nonPersonalizablePropertyIds,unsortedRawProperties);
        // The final configuration is written back to the shared client; findDefaultConfiguration
        // reads it from there, not from appConf.
        applicationManagerClient.setApplicationConfiguration(appConf);
    }

    /**
     * Determines if all properties of a step are derived.
     * 
     * @param properties
     *            The step properties.
     * @return {@code true} if all properties in the step are derived.
     */
    private static boolean allPropertiesDerived(final List<ConfigurationProperty> properties) {
        // An empty list counts as all derived and stops the walk after that step.
        boolean derived = true;
        for (ConfigurationProperty p : properties) {
            derived = derived && p.isDerived();
            if (!derived) {
                break;
            }
        }
        return derived;
    }

    /**
     * @see ApplicationConfigurationService#findDefaultConfiguration()
     */
    @Override
    public final ApplicationConfiguration findDefaultConfiguration() throws InternalErrorException {
        return applicationManagerClient.getApplicationConfiguration();
    }

    /**
     * Sets the configuration in the application manager client, without persisting it.
     * 
     * @param configuration
     *            The application configuration.
     * @param updateTodatabase
     *            Unused.
     * @see ApplicationConfigurationService#saveDefaultConfiguration(ApplicationConfiguration, boolean)
     */
    @Override
    public final void saveDefaultConfiguration(final ApplicationConfiguration configuration, final boolean updateTodatabase) {
		// The flag is ignored: the configuration is only held by the client and nothing is
		// persisted here.
		applicationManagerClient.setApplicationConfiguration(configuration);
    }

}
