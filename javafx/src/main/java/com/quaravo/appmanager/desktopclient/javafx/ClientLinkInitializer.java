package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.link.ri.ApplicationManagerRemoteService;
import com.quaravo.appmanager.link.ri.ApplicationRemoteService;
import com.quaravo.appmanager.link.ri.LinkConstants;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.util.ConfigurationParameterNames;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initializes the communication link with ApplicationManager.
 */
public final class ClientLinkInitializer {

    /**
     * Logger for debug level.
     */
    private static final Logger LOGGER  = LoggerFactory.getLogger(ClientLinkInitializer.class);
    
    /**
     * Implementation of the remote interface.
     */
    private static ApplicationRemoteServiceImpl appRemoteServiceImpl = null;
    
    /**
     * Exported remote interface.
     */
    private static ApplicationRemoteService appRemoteService = null;
    
    
    /**
     * Key identifying this application.
     */
    private static ApplicationKey appKey = null;
  
    /**
     * Signal if the shutdown signal has been received.
     */
    private static boolean shutdownReceived = false;
    
    /**
     * Private constructor for utility class.
     */
    private ClientLinkInitializer() {
        
    }

    
/**
* Performs the intialization of the communication link between the client implementation and the ApplicationManager server implementation,
* using the application identifier.
* This implementation uses the RMI protocol.
* @param appId
*          Application identifier.
* @throws RemoteException
*          if remote exception.
*/

    public static void init(String appId) throws RemoteException {
        appKey = new ApplicationKey(appId);
        
        appRemoteServiceImpl = new ApplicationRemoteServiceImpl();

        try {
            // Port 0 lets RMI pick any free port for the exported object.
            appRemoteService = (ApplicationRemoteService) UnicastRemoteObject.exportObject(appRemoteServiceImpl, 0);
        } catch (RemoteException e) {
          throw new UnknownApplicationManagerException(e);
        }

        // appKey and appRemoteService must already be set, because registration sends both.
        registerInApplicationManager();
    }
    
    /**
     * Registers this application in the Application Manager.
    * @throws RemoteException
    *           if remote exception.
    * 
    */
    public static void registerInApplicationManager() throws RemoteException {
        LOGGER.debug("Antes de invocar el getAplicationManagerRemoteService");
        getApplicationManagerRemoteService().registerApplicationRemoteService(appKey, appRemoteService);
    }
    
    /**
     * @return the application remote service for server connection.
     */
    public static ApplicationManagerRemoteService getApplicationManagerRemoteService() throws RemoteException {
        // Registry port as it is configured in Application Manager
        
        try {
            Registry registry = null;
            String rmiRegistryPort = System.getProperty(ConfigurationParameterNames.RMI_REGISTRY_PORT);
            // jnlp.rmiPort takes precedence and is copied into the link-specific property so both
            // report the same port.
            if(System.getProperty(ConfigurationParameterNames.RMI_PORT_PARAMETER)!=null)
            {
              rmiRegistryPort = System.getProperty(ConfigurationParameterNames.RMI_PORT_PARAMETER);
              System.setProperty(ConfigurationParameterNames.RMI_REGISTRY_PORT,rmiRegistryPort);
            }
            int port ;
            if (rmiRegistryPort != null) {
              // A non-numeric value throws NumberFormatException, which the catch below wraps in a
              // RemoteException.
              port = Integer.valueOf(rmiRegistryPort);
          } else {
              // Default value
              port = LinkConstants.DEFAULT_RMI_REGISTRY_PORT;
              // When no port is given, 1099 is written back into both properties, so later calls
              // read it from jnlp.rmiPort.
              System.setProperty(ConfigurationParameterNames.RMI_PORT_PARAMETER, String.valueOf(port));
              System.setProperty(ConfigurationParameterNames.RMI_REGISTRY_PORT, String.valueOf(port));
          }
           
          LOGGER.debug("Application RMI port : "+port);

          // Only a registry on the local host is looked up; a new lookup is made on every call.
          registry = LocateRegistry.getRegistry(LinkConstants.LOCALHOST, port);
          
          return (ApplicationManagerRemoteService) registry.lookup(LinkConstants.APP_MANAGER_REMOTE_SERVICE_NAME);

        } catch (Exception e) {
            throw new RemoteException("Cannot get a reference to the Application Manager remote interface", e);
        }
    }
    
    /**
     * Notify that a shutdown signal has been received.
     */
    public static void shutdownReceived() {
      shutdownReceived = true;
    }
    
    /**
     * @return if shutdown signal has been received.
     */
    public static boolean isShutdownReceived() {
      return shutdownReceived;
    }
    
    /**
     * Finishes the communication with the ApplicationManager for a specific instance.
     * This method must be used always when the client goes out.
     * @throws RemoteException
     *           if remote exception.
     */
    public static void finish() throws RemoteException {
        try {
            // The application is only removed from the manager after a shutdown event arrived.
            if (shutdownReceived) {
              // Eliminar keys.
              getApplicationManagerRemoteService().removeApplicationRemoteService(appKey);
            }
        } finally {
            if (appRemoteServiceImpl != null) {
                try {
                    // Forced unexport drops the object even with calls still running; finish before
                    // init skips this.
                    UnicastRemoteObject.unexportObject(appRemoteServiceImpl, true);
                } catch (NoSuchObjectException e) {
                    throw new UnknownApplicationManagerException(e);
                }
            }
        }
    }
}
