package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appmanager.desktopclient.api.ApplicationManagerEventListener;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ScreenKey;
import com.quaravo.appmanager.monitoring.listeners.MetricsMonitoringListener;
import com.quaravo.appmanager.monitoring.metrics.manager.MetricsManager;
import com.quaravo.appmanager.monitoring.metrics.provider.DefaultMetricsProvider;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javafx.application.Platform;

/**
 * Registry for event listeners. It will hold a
 * event listener for the complete application, and a
 * event listener for each screen. Those who are not present
 * will be considered global (as they will be triggered by every window).
 * A single flag indicates if the event processing is enabled or not.
 */
public final class ApplicationManagerEventListenerRegistry {

  /**
   * Listeners by event name and screen. It is written and read
   * from different threads, so it must be synchronized.
   */
  private static Map <String, Map < ScreenKey, ApplicationManagerEventListener>> appManagerEventListeners;
  
  /**
   * Hash map with all the global listeners.
   */
  private static Map <String, ApplicationManagerEventListener> globalEventListener;
  

  /**
   * Starts false, so events passed to handleEvent are only queued until enableEventProcessing is
   * called.
   */
  private static Boolean eventProcessingEnabled;

  static {
    appManagerEventListeners = new HashMap <String, Map < ScreenKey, ApplicationManagerEventListener>>();
    globalEventListener = new HashMap <String, ApplicationManagerEventListener>();
    eventProcessingEnabled = Boolean.FALSE;
    // A null screen key stores the metrics listener as the global listener for the metrics
    // internal event.
    registerApplicationManagerEventListener(ApplicationManagerEvent.INTERNAL_EVENTS.METRICS.toString(),null, new MetricsMonitoringListener());
    MetricsManager.getInstance().loadMetrics(new DefaultMetricsProvider());
    
  }

  /**
   * Events waiting to be dispatched.
   */
  private static LinkedList <EventWithScreenKey> eventQueue = new LinkedList <EventWithScreenKey>();

  /**
   * Private constructor for utility class.
   */
  private ApplicationManagerEventListenerRegistry() {
  }

  /**
   * Register a process event listener. May be updated at any time, would take
   * in effect only when an event is manage.
   * 
   */
  public static void registerApplicationManagerEventListener(String eventName, ScreenKey screenKey,
      ApplicationManagerEventListener listener) {
    synchronized (appManagerEventListeners) {
      if (screenKey == null) {
        globalEventListener.put(eventName, listener);
      } else {
        Map < ScreenKey, ApplicationManagerEventListener> eventListeners = appManagerEventListeners.get(eventName);
        if (eventListeners == null) {
          eventListeners = new HashMap < ScreenKey, ApplicationManagerEventListener>();
          appManagerEventListeners.put(eventName, eventListeners);
        }
        eventListeners.put(screenKey, listener);
      }
    }
  }

  /**
   * Enables event processing and dispatches all pending events.
   */
  public static void enableEventProcessing() {
    // The queue's lock guards both the flag and the queue, as in handleEvent.
    synchronized (eventQueue) {
      eventProcessingEnabled = true;
      processPendingEvents();
    }
  }

   /**
   * Disables event processing, so incoming events are queued.
   */
  public static void enqueEvents() {
    synchronized (eventQueue) {
      eventProcessingEnabled = false;
    }
  }

 
  /**
   * Handle a event. It is queued and dispatched right away if event
   * processing is enabled.
   * @param screenKey 
   * @param event
   */
  public static void handleEvent( ScreenKey screenKey,ApplicationManagerEvent event) {
    // The event is always queued first, so dispatch keeps arrival order whether or not processing
    // is enabled.
    synchronized (eventQueue) {
      eventQueue.add(new EventWithScreenKey(screenKey,event));
      if (eventProcessingEnabled) {
        processPendingEvents();
      }
    }
  }

  /**
   * Dispatches all queued events.
   */
  private static void processPendingEvents() {
    // Each popped event is only scheduled here; listeners run later on the JavaFX Application
    // Thread, in the order scheduled.
    while (eventQueue.isEmpty() == false) {
      sendEvent(eventQueue.pop());
    }
  }

  private static void sendEvent(final EventWithScreenKey eventWithScreenKey) {
    // Dispatch the event to its listener on the JavaFX Application Thread.
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        // The listener is looked up when the runnable runs, not when the event is queued, so a
        // listener registered in between is the one used.
        ApplicationManagerEventListener listener = getApplicationManagerEventListener(
                  eventWithScreenKey.getEvent().getName(), eventWithScreenKey.getScreenKey());
        if (listener != null) {
          listener.handleEvent(eventWithScreenKey.getEvent());
        }

      }
    });

  }

  /**
   * @param screenKey
   *          it can be null for a global, or something specific.
   * @return the event listener registered for that screen, or a global if null
   *         is specified.
   */
  private static ApplicationManagerEventListener getApplicationManagerEventListener(String eventName, ScreenKey screenKey) {
    // A null screen key only consults global listeners; a screen-specific event never falls back
    // to the global listener for the same name.
    synchronized (appManagerEventListeners) {
      if (screenKey == null) {
        return globalEventListener.get(eventName);
      } else {
        Map < ScreenKey, ApplicationManagerEventListener> eventListeners = appManagerEventListeners.get(eventName);
        if (eventListeners == null) {
          return null;
        } else {
          return eventListeners.get(screenKey);
        }
      }
    }

  }

}
