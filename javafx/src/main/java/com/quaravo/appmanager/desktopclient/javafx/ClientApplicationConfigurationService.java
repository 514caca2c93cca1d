package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClient;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClientFactory;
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
 * Service to load the configuration of the aplication. 
 *
 */
public class ClientApplicationConfigurationService implements ApplicationConfigurationService {

  /**
   * The application configuration used by this aplication.
   */
  private ApplicationConfiguration appConf;
  private final ApplicationManagerClient applicationManagerClient = ApplicationManagerClientFactory.getInstance();

  /**
   * Create a new instance of ClientApplicationConfigurationService.
   * @param managerMetaService
   *          the manager configuration service if the application must use it.
   * @param specificMetaService
   *          this application configuration service.
   * @param userId
   *          the user identificator.
   * @param isoLanguage
   *          the isoLanguage for the user.
   */
  public ClientApplicationConfigurationService(final ApplicationConfigurationMetaService managerMetaService,
          final ApplicationConfigurationMetaService specificMetaService, final String userId, String isoLanguage) {
    ApplicationConfigurationMetaService metaService;
    // When the default configuration is inherited, only the application's own meta service is
    // used; without one, the constructor returns and appConf stays null.
    if (applicationManagerClient.inheritsDefaultConfiguration()) {
      if (specificMetaService == null) {
          // No meta configuration service to configure this aplication
          return;
      }
      metaService = specificMetaService;
    } else if (specificMetaService == null) {
      // managerMetaService is used alone here and is not checked for null.
      metaService = managerMetaService;
    } else {
      metaService = new MultipleApplicationConfigurationMetaService(new ApplicationConfigurationMetaService[] {
              managerMetaService, specificMetaService });
    }

    Map < String, String[]> rawPersonalizableProperties = metaService.getRawConfigurationProperties(userId);
    Set < String> nonPersonalizablePropertyIds = metaService.getNonPersonalizablePropertyIds(userId);
    // An unmanaged client gets an empty configuration first, so the read below has a map to copy.
    if (!applicationManagerClient.isManaged()) {
      applicationManagerClient.setApplicationConfiguration(new ApplicationConfiguration(new HashMap<String, String[]>(),
              new HashSet<String>(), new HashMap<String, String[]>()));
    }
    // Steps write into this copy, not into the client's stored configuration, until it is saved at
    // the end.
    Map < String, String[]> personalizableProperties = applicationManagerClient.getApplicationConfiguration()
            .getClonedPersonalizableProperties();
    String stepId = null;

    boolean finish = false;
    // Each step receives the values chosen so far and the previous step id; the loop ends when no
    // step is returned or every property in the step is derived.
    do {
      ApplicationConfigurationStep step = metaService.getApplicationConfigurationStep(personalizableProperties, stepId,
              userId, isoLanguage);
      if (step == null) {
        finish = true;
      } else {
        for (ConfigurationProperty p : step.getProperties()) {
          List < String> values = new ArrayList<String>();
          for (ConfigurationPropertyValue value : p.getValues()) {
            values.add(value.getId());
          }
          // A property with no values keeps whatever value it already had.
          if (values.size() > 0) {
            personalizableProperties.put(p.getId(), values.toArray(new String[values.size()]));
          }
        }
        stepId = step.getId();
      }
      // Once step is null, finish is already true, so the short-circuit keeps step.getProperties()
      // from being called.
      finish = finish || allPropertiesDerived(step.getProperties());
    } while (!finish);

    // Save the configuration in the appManager
    appConf = new ApplicationConfiguration(personalizableProperties, nonPersonalizablePropertyIds,
            rawPersonalizableProperties);
    applicationManagerClient.setApplicationConfiguration(appConf);

  }

    /**
     * @param properties
     *          the properties lists.
     * @return true if all properties are derived.
     */
    private static boolean allPropertiesDerived(List < ConfigurationProperty> properties) {
    // An empty list counts as all derived and ends the loop.
    for (ConfigurationProperty p : properties) {
      if (!p.isDerived()) {
        return false;
      }
    }
    return true;
  }

  /**
   * @throws InternalErrorException
   *           if error.
   * @return the configuration.
   */
  public final ApplicationConfiguration findDefaultConfiguration() throws InternalErrorException {
    return applicationManagerClient.getApplicationConfiguration();
  }

  /**
   * Save the default configuration.
   * 
   * @param configuration
   *          to save.
   * @param persist
   *          not used by this implementation.
   */
  public final void saveDefaultConfiguration(ApplicationConfiguration configuration, boolean persist) {
    applicationManagerClient.setApplicationConfiguration(configuration);
  }

}
