package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ScreenKey;

/**
 * Just a holder object in order to store in a queue the information for the
 * event.
 * 
 */
public class EventWithScreenKey {
  
  /**
   * Event.
   */
  private final ApplicationManagerEvent event;
  /**
   * screenKey.
   */
  private final ScreenKey screenKey;

  /**
   * @param screenKey 
   * @param event 
   */
  public EventWithScreenKey(  ScreenKey screenKey,ApplicationManagerEvent event) {
    // Either key may be null; a null screen key means the event goes to the global listener.
    this.event = event;
    this.screenKey = screenKey;

  }

  /**
   * @return the event
   */
  public final ApplicationManagerEvent getEvent() {
    return event;
  }

  /**
   * @return the screenKey
   */
  public final ScreenKey getScreenKey() {
    return screenKey;
  }
}
