/*
 * Client for an application run under the Application Manager. init resolves the application id,
 * opens the RMI link through ClientLinkInitializer and, for any application other than the manager
 * itself, decides whether the manager's default configuration is inherited and which logged-as
 * user applies, then loads the configuration. Remote calls go through
 * ClientLinkInitializer.getApplicationManagerRemoteService, and their RemoteException is rethrown
 * as UnknownApplicationManagerException, except in isAppWithCacheFromManager, which returns false.
 * Listener registration and event queuing are delegated to
 * ApplicationManagerEventListenerRegistry, and screen operations to ScreenManager. init must run
 * before calls that use appId or the configuration.
 */
package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClient;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerEventListener;
import com.quaravo.appmanager.desktopclient.api.ManageExceptionCallBack;
import com.quaravo.appmanager.link.exceptions.ApplicationManagerException;
import com.quaravo.appmanager.link.exceptions.ExceptionsUtility;
import com.quaravo.appmanager.link.exceptions.ImposibleStartApplicationException;
import com.quaravo.appmanager.link.exceptions.NoLoggedAsAllowedException;
import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.link.types.AppInfo;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent.INTERNAL_EVENTS;
import com.quaravo.appmanager.link.types.ApplicationManagerEventSubscriber;
import com.quaravo.appmanager.link.types.ScreenKey;
import com.quaravo.appmanager.link.util.ConfigurationParameterNames;
import com.quaravo.appmanager.link.util.Constants;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfiguration;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Tool for access to application manager methods.
 * 
 */
public class ManagedApplicationManagerClient implements ApplicationManagerClient {

  /**
   * Keeps ScreenManagerMonitor from being started more than once; it is set on the first
   * enableEventProcessing and never reset.
   */
  private boolean monitorIsRunning;

  /**
   * The application configuration used by this aplication.
   */
  private ApplicationConfiguration appConf;

  /**
   * True when the USE_DEFAULT_APP_CONF property is set, otherwise taken from the manager's
   * AppInfo. It decides whether readApplicationConfiguration fetches the manager's default
   * configuration or starts empty, and it stays false for the manager application itself.
   */
  private  boolean inheritsDefaultConfiguration;

  /**
   * User logged in application manager as to.
   */
  private String userLoggedAs;

  /**
   * Application identifier.
   */
  private String appId;

  public ManagedApplicationManagerClient() {
    monitorIsRunning = false;
  }

  /**
   * Initializes a new instance. The application identifier is read from the
   * 'jnlp.appId' system property, or else taken from the argument.
   * 
   * @param appId
   *          application identifier.
   */
  public final void init(String appId) {
      try {
        this.appId = appId;
        // The system property overrides the argument, so a null argument is accepted when the
        // property is present.
        if(System.getProperty(ConfigurationParameterNames.APP_ID_PARAMETER)!=null){
           this.appId = System.getProperty(ConfigurationParameterNames.APP_ID_PARAMETER); 
        }
          if (this.appId == null) {
            throw new UnknownApplicationManagerException(
                    "System property: 'jnlp.appId' and configuration property in client: 'app.id' missing");
          }
          // The link must be exported and registered before the remote service is queried below; a
          // RemoteException from here is converted by the catch at the end.
          ClientLinkInitializer.init(this.appId);
          // For the manager application no configuration is read, so appConf and userLoggedAs stay
          // null.
          if (!Constants.MANAGER_APPLICATION_APP.equals(this.appId)) {
            if (System.getProperty(ConfigurationParameterNames.USE_DEFAULT_APP_CONF) != null) {
              inheritsDefaultConfiguration = System.getProperty(ConfigurationParameterNames.USE_DEFAULT_APP_CONF) != null;
            }
            if (System.getProperty(ConfigurationParameterNames.USER_LOGGED_AS) != null) {
              userLoggedAs = System.getProperty(ConfigurationParameterNames.USER_LOGGED_AS);
            }
            // AppInfo is consulted only when the property is absent. Its flag then decides
            // inheritance, and its logged-as user is used only when the USER_LOGGED_AS property
            // gave none.
            if (System.getProperty(ConfigurationParameterNames.USE_DEFAULT_APP_CONF) == null) {
              AppInfo appinfo = ClientLinkInitializer.getApplicationManagerRemoteService().findAppInfo(this.appId);
              if (appinfo != null) {
                if (System.getProperty(ConfigurationParameterNames.USE_DEFAULT_APP_CONF) == null) {
                  inheritsDefaultConfiguration = appinfo.isUseDefaultConfiguration();
                }
                if (userLoggedAs == null) {
                  userLoggedAs = appinfo.getUserLoggedAs();
                }
              }
            }
            // Runs after inheritsDefaultConfiguration is settled, because
            // readApplicationConfiguration branches on it.
            appConf = readApplicationConfiguration();
            if (userLoggedAs != null) {
              // The Java literal "\\\\" is two backslash characters, so each doubled backslash
              // becomes a single one.
              userLoggedAs = userLoggedAs.replace("\\\\", "\\");
            }
          }
        } catch (RemoteException e) {
          throw new UnknownApplicationManagerException(e);
      }
      
  }

  /**
   * @throws UnknownApplicationManagerException
   *           if general exception.
   */
  public void fail() throws ApplicationManagerException {
    try {
      // Reports this application's failure to the manager by its appId, so init must have set
      // appId.
      ClientLinkInitializer.getApplicationManagerRemoteService().fail(appId);
    } catch (RemoteException re) {
      throw new UnknownApplicationManagerException(re);
    }
  }

  /**
   * @return application configuration.
   */
  @Override
  public final ApplicationConfiguration getApplicationConfiguration() {
    return appConf;
  }

  /**
   * Replaces the whole configuration object; no merge with the previous one is done.
   */
  @Override
  public final void setApplicationConfiguration(ApplicationConfiguration applicationConfiguration)
          throws ApplicationManagerException {
    appConf = applicationConfiguration;
  }

  /**
   * Finishes client tool for integration with Application manager.
   * 
   */
  public final void finish() {
      try {
        // Removes the manager registration only if a shutdown event arrived, but the local remote
        // object is unexported in every case.
        ClientLinkInitializer.finish();
      } catch (RemoteException e) {
        throw new UnknownApplicationManagerException(e);
    }
      
  }

  

  /**
   * Sends the event asynchronously; failures are reported to the callback.
   * @param appKey application key to send event.
   * @param screenKey screen key to send event.
   * @param event event send.
   * @param callback in case of fail.
   */
  public final void sendEvent(final ApplicationKey appKey,final ScreenKey screenKey, final ApplicationManagerEvent event,
                              final ManageExceptionCallBack callback) {
    // The remote call runs on its own thread so the caller does not block. A RemoteException is
    // wrapped and thrown out of run, so that it reaches the handler set below.
    Thread eventSender = new Thread(new Runnable() {

      @Override
      public void run() {
        try {
            ClientLinkInitializer.getApplicationManagerRemoteService().sendEvent(appKey, screenKey, event);
        } catch (RemoteException re) {
            throw new UnknownApplicationManagerException(re);
        }

      }

    });

    eventSender.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

      @Override
      public void uncaughtException(Thread thread, Throwable throwable) {
        Throwable ex;
        // Causes are matched in order: NoLoggedAsAllowedException first, then
        // ImposibleStartApplicationException, each looked up with
        // ExceptionsUtility.getInnerThrowable; anything else is wrapped as
        // UnknownApplicationManagerException. The callback is dereferenced here, so a null
        // callback makes the handler itself throw.
        if ((ex = ExceptionsUtility.getInnerThrowable(NoLoggedAsAllowedException.class, throwable)) != null) {
          callback.handleNoLoggedAsAllowedException((NoLoggedAsAllowedException) ex);
        } else if ((ex = ExceptionsUtility.getInnerThrowable(ImposibleStartApplicationException.class, throwable)) != null) {
            callback.handleImposibleStartApplicationException((ImposibleStartApplicationException) ex);
        } else {
          callback.handleUnknownApplicationManagerException(new UnknownApplicationManagerException(throwable));
        }
      }
    });

    // As a daemon, a pending send does not keep the JVM alive when the application exits.
    eventSender.setDaemon(true);
    eventSender.start();

  }

  /**
   * @return configuration read for this application from manager service.
   * @throws UnknownApplicationManagerException
   *           if general exception.
   */
  private ApplicationConfiguration readApplicationConfiguration() {
    // When inheriting, copies the three parts of the manager's default configuration, which is the
    // link package's ApplicationConfiguration type, into the commons type. Otherwise it starts
    // with empty maps and an empty set.
    if (inheritsDefaultConfiguration) {
      try {
        com.quaravo.appmanager.link.types.ApplicationConfiguration appConfManager = ClientLinkInitializer
                .getApplicationManagerRemoteService().findDefaultApplicationConfiguration();
        return new ApplicationConfiguration(appConfManager.getPersonalizableProperties(),
                appConfManager.getNonPersonalizablePropertyIds(), appConfManager.getRawProperties());
      } catch (RemoteException re) {
        throw new UnknownApplicationManagerException(re);
      }
    } else {
      return new ApplicationConfiguration(new HashMap < String, String[]>(), new HashSet<String>(), new HashMap < String, String[]>());
    }
  }

  @Override
  public final boolean isManaged() {
    // Always true, so ClientApplicationConfigurationService keeps this client's configuration
    // instead of replacing it with an empty one.
    return true;
  }

  /**
   * Finds if application is registered with cache.
   * 
   * @return whether the application is registered with cache, false on remote error.
   */
  public boolean isAppWithCacheFromManager() {
    try {
      return ClientLinkInitializer.getApplicationManagerRemoteService().isAppWithCache(appId);
    } catch (RemoteException e) {
      // A remote failure is reported as "no cache" rather than thrown.
      return false;
    }
  }

  /**
   * Get if the application will not use a specific configuration.
   * 
   * @return true if use default configuration.
   */
  @Override
  public final boolean inheritsDefaultConfiguration() {
    return inheritsDefaultConfiguration;
  }

  public final boolean isLoggedAsMode() {
    return userLoggedAs != null;
  }

  public final String getUserFromLoggedAsMode() {
    return userLoggedAs;
  }

  /**
   * A listener is registered only if it is non-null and its event is either not internal or an
   * interceptable internal event; any other is dropped without notice. A null screenKey registers
   * it as the global listener for that event name.
   */
  public final void registerApplicationManagerEventListener(String eventName, ScreenKey screenKey, ApplicationManagerEventListener listener) {
    boolean enableEvent = false;
    if (listener!=null) {
      if(INTERNAL_EVENTS.value(eventName) != null){
        if(INTERNAL_EVENTS.value(eventName).isInterceptable()){
          enableEvent = true;
        }
      }
      else{
        enableEvent = true;
      }
      if(enableEvent){
        ApplicationManagerEventListenerRegistry.registerApplicationManagerEventListener(eventName,screenKey,listener);
      }
    }
  }

  public final List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribers(final String eventName) {
    try {
      return ClientLinkInitializer.getApplicationManagerRemoteService().findApplicationManagerEventSubscribers(eventName);
    } catch (RemoteException e) {
      throw new UnknownApplicationManagerException(e);
    }
  }

  public final List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribersWithFilter(final String eventName, String screenId) {
    try {
      // Unlike the unfiltered lookup, this passes this application's appId together with the
      // screen id.
      return ClientLinkInitializer.getApplicationManagerRemoteService().findApplicationManagerEventSubscribers(eventName,appId,screenId);
    } catch (RemoteException e) {
      throw new UnknownApplicationManagerException(e);
    }
  }

  /**
   * Starts the monitor only on the first call, then turns dispatch on, which also flushes any
   * events queued in the meantime.
   */
  public final void enableEventProcessing() {
    if(!monitorIsRunning){
      ScreenManagerMonitor.getInstance().start();
      monitorIsRunning=true;
    }
    ApplicationManagerEventListenerRegistry.enableEventProcessing();
  }

  /**
   * Turns dispatch off; later events wait in the registry's queue until enableEventProcessing is
   * called.
   */
  public final void enqueeEvents() {
    ApplicationManagerEventListenerRegistry.enqueEvents();
  }

  public final void openScreen(ScreenKey key) {
    ScreenManager.openScreen(key);
  
  }

  public final void closeScreen(ScreenKey key) {
    // Once a shutdown event has been received, screens are no longer closed through ScreenManager.
    if(!ClientLinkInitializer.isShutdownReceived()){
      ScreenManager.closeScreen(key);
    }
  
  }
  
  public final void failScreen(ScreenKey key) {
    ScreenManager.failScreen(key);
  
  }
  
  public boolean allScreenClosed() {
     return ScreenManager.allScreenClosed();
  }

}
