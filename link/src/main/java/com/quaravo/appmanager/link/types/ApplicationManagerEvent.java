package com.quaravo.appmanager.link.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class implements the basic catching and transmission unit used inside the connector for supporting
 * the event management between applications that are connected through the connector.  
 */
public class ApplicationManagerEvent implements Serializable {
	
	private static final long serialVersionUID = -7161864831988706385L;
	
	private final String name;
	private final ApplicationKey senderApplicationKey;
	private final ScreenKey senderScreenKey;
	/**
	 * A boxed Boolean only because of the setter. Passing null to setSilentEvent makes
	 * isSilentEvent throw NullPointerException when it unboxes the value.
	 */
	private Boolean silentEvent;
	private final List<ApplicationManagerEventRecord> records;

	
	/**
	 * Event names to be used internally.
	 */
	public enum INTERNAL_EVENTS {
		/*
		 * Enum constant name => boolean whether event could be intercepted 
		 */
		PING							(false),
		/**
		 * Every event except PING may be intercepted.
		 */
		OPEN_SCREEN						(true),
		OPEN_SCREEN_WITH_NOTIFICATIONS	(true),
		ACTIVATE_SCREEN					(true),
		APPLICATION_SHUTDOWN			(true),		
		APPLICATION_RELOAD_CACHE		(true),
		APPLICATION_RECONNECT			(true),
		ACK								(true),
		NOTIFICATION					(true),
		LOCK_VERSION					(true),
		REOPEN_APP						(true),
		SUBSCRIPTIONS					(true),
		PULL_NOTIFICATIONS				(true),
		METRICS							(true);
		
		/**
		 * Fixed by each constant's declaration and never changed afterwards.
		 */
		private boolean interceptable;
		
		/**
		 * @param interceptable Whether this event can be intercepted and processed.
		 */
		INTERNAL_EVENTS(boolean interceptable) {
			this.interceptable = interceptable;
		}

		/**
		 * @return Whether this event can be intercepted and processed.
		 */
		public boolean isInterceptable() {
			return interceptable;
		}
		
		/**
		 * Returns EventName enum constant for the given event name, null if it is not an INTERNAL_EVENT.
		 * It is a wrapper for the valueOf method to avoid possible IllegalArgumentException.
		 * @param eventName Name of the event.
		 * @return The matching constant, or null.
		 */
		public static INTERNAL_EVENTS value(String eventName) {
			// Unknown names give null. A null name still throws NullPointerException, because
			// valueOf does not turn that into IllegalArgumentException.
			try {
				return valueOf(eventName);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		
	};
	
	/**
	 * Builds an application event with the name of the event and the identifications of 
	 * the application and the screen which are creating and sending the event.
	 * 
	 * @param name Name of the event.
	 * @param senderApplicationKey Identification of the application that creates and sends
	 * the event.
	 * @param senderScreenKey Identification of the screen that creates and sends the event.
	 */
	public ApplicationManagerEvent(String name, ApplicationKey senderApplicationKey, ScreenKey senderScreenKey) {
		// Events are not silent unless the caller asks for it.
		this(name, senderApplicationKey, senderScreenKey, false);
	}
	
	/**
	 * Builds an application event with the name of the event and the identifications of 
	 * the application and the screen which are creating and sending the event.
	 * 
	 * @param name Name of the event.
	 * @param senderApplicationKey Identification of the application that creates and sends
	 * the event.
	 * @param senderScreenKey Identification of the screen that creates and sends the event.
	 * @param silentEvent Flag for warning that the receiver of that event should not process it.
	 */
	public ApplicationManagerEvent(String name, ApplicationKey senderApplicationKey, ScreenKey senderScreenKey, boolean silentEvent) {

		this.name = name;
		this.silentEvent = silentEvent;
		this.senderApplicationKey = senderApplicationKey;
		this.senderScreenKey = senderScreenKey;
		// Records can be added only through addRecord. The list returned by getRecords is a
		// read-only view.
		this.records = new ArrayList<ApplicationManagerEventRecord>();
	}

	public final String getName() {
		return name;
	}
	
	public final ApplicationKey getSenderApplicationKey() {
		return senderApplicationKey;
	}

	public final ScreenKey getSenderScreenKey() {
		return senderScreenKey;
	}
	
	public final List<ApplicationManagerEventRecord> getRecords() {
		// A read-only view of the live list, so records added later also show up in it.
		return Collections.unmodifiableList(this.records);
	}
	
	/**
	 * Adds an Application Manager Event Record to an existing event. 
	 * 
	 * @param record Application Manager Event Record of the event.
	 */
	public final void addRecord(ApplicationManagerEventRecord record) {

		this.records.add(record);
	}
	
	/**
	 * Checks whether the receiver of the event should not process it.
	 * 
	 * @return Whether the receiver of the event should not process it.
	 */
	public final boolean isSilentEvent() {
		return silentEvent;
	}
	
	/**
	 * Sets the flag for warning that the receiver of that event should not process it.
	 * 
	 * @param silentEvent Whether the receiver of the event should not process it.
	 */
	public void setSilentEvent(Boolean silentEvent) {
		// Not final, unlike the other accessors, so subclasses may override it.
		this.silentEvent = silentEvent;
	}
}
