package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appmanager.link.ri.ApplicationRemoteService;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent.INTERNAL_EVENTS;
import com.quaravo.appmanager.link.types.ScreenKey;

/**
 * Remote interface implementation that receives events from the Application Manager.
 */
public class ApplicationRemoteServiceImpl implements ApplicationRemoteService {

    /**
     * Handle a event. Internal events are only forwarded to the listener
     * registry if they are interceptable; a shutdown event is recorded first.
     * @param event
     *          ApplicationManagerEvent to handle.
     * @param screenKey
     *          ScreenKey who handle the event.
     */

    public final void handleEvent(ScreenKey screenKey, ApplicationManagerEvent event) {
      // Names that map to no internal event are ordinary events and are always forwarded.
      INTERNAL_EVENTS internalEvent = INTERNAL_EVENTS.value(event.getName());
      if (internalEvent != null) {
        if (internalEvent.isInterceptable()) {
          // The shutdown flag is set before the event is queued, so closeScreen already sees it by
          // the time listeners run.
          if (internalEvent.equals(INTERNAL_EVENTS.APPLICATION_SHUTDOWN)) {
            ClientLinkInitializer.shutdownReceived();
          }
          ApplicationManagerEventListenerRegistry.handleEvent( screenKey, event);
        }
      } else {
          ApplicationManagerEventListenerRegistry.handleEvent( screenKey, event);
      }
    }
  
}
