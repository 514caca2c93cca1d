/*
 * Serializable holder for one notification: identity, owning application, texts, solved-state
 * texts, date and time strings, and two maps of named Serializable arrays. Equality and hash code
 * use only notificationId, so two objects with the same id are equal whatever their other fields
 * hold, and two with null ids are equal as well. getIntegerFromEnviromentVariables reads a single
 * string entry from the environment map and parses it. toString and toStringShort give log views
 * at two levels of detail.
 */
package com.quaravo.appmanager.link.notifications;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Objeto que representa una notificacion.
 *
 * 
 */
public class NotificationDTO implements Serializable {

	/**
	 * Fixed so serialized instances still deserialize after compatible field changes; changing it
	 * makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -7870602413934042457L;

	private Long notificationId;
	private String applicationId;
	private Calendar lastUpdate;
	private String title;
	private String description; 

	/**
	 * Starts as an empty map, so the getter is non-null unless setAdditional is given null; the
	 * setter stores the given map reference as is.
	 */
	private Map<String, Serializable[]> additional = new HashMap<String, Serializable[]>();
	/**
	 * Same initialization as additional; getIntegerFromEnviromentVariables calls get on this map,
	 * so setting it to null makes that method throw NullPointerException.
	 */
	private Map<String, Serializable[]> enviromentVariables = new HashMap<String, Serializable[]>();

	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean appManagerNotificationAlreadyExecuted = false;
	private boolean appManagerNotificationDeletedInSession = false;
	
	private String date;
	private String time;
	private String state;
	private String substate;
	private String titleSolved;
	private String descriptionSolved;
	private String dateSolved;
	private String timeSolved;
	private Calendar notificationVisibleTime;
	/**
	 * Placeholder shown until a caller sets a formatted value; nothing here derives it from
	 * notificationVisibleTime, so callers must keep the two in step.
	 */
	private String notificationVisibleTimeStr = "--:--";
	/**
	 * A Boolean wrapper that defaults to true. isVisibleForUsers unboxes it, so a null passed to
	 * the Boolean setter would throw NullPointerException there.
	 */
	private Boolean visibleForUsers = true;

	public Long getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(Long notificationId) {
		this.notificationId = notificationId;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public Calendar getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Calendar lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
	    return description;
	}

	public void setDescription(String description) {
	    this.description = description;
	}
	
	public Map<String, Serializable[]> getAdditional() {
		return additional;
	}

	public void setAdditional(Map<String, Serializable[]> additional) {
		this.additional = additional;
	}

	public Map<String, Serializable[]> getEnviromentVariables() {
		return enviromentVariables;
	}

	public void setEnviromentVariables(Map<String, Serializable[]> enviromentVariables) {
		this.enviromentVariables = enviromentVariables;
	}

	public boolean isAppManagerNotificationAlreadyExecuted() {
		return appManagerNotificationAlreadyExecuted;
	}
	
	public void setAppManagerNotificationAlreadyExecuted(boolean appManagerNotificationAlreadyExecuted) {
		this.appManagerNotificationAlreadyExecuted = appManagerNotificationAlreadyExecuted;
	}
	
	public boolean isAppManagerNotificationDeletedInSession() {
		return appManagerNotificationDeletedInSession;
	}
	
	public void setAppManagerNotificationDeletedInSession(boolean appManagerNotificationDeletedInSession) {
		this.appManagerNotificationDeletedInSession = appManagerNotificationDeletedInSession;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
    
	public String getSubstate() {
        return substate;
    }

    public void setSubstate(String substate) {
        this.substate = substate;
    }
    
    public Calendar getNotificationVisibleTime() {
		return notificationVisibleTime;
	}
	
	public void setNotificationVisibleTime(Calendar notificationVisibleTime) {
		this.notificationVisibleTime = notificationVisibleTime;
	}
	
	public String getNotificationVisibleTimeStr() {
		return notificationVisibleTimeStr;
	}
	
	public void setNotificationVisibleTimeStr(String notificationVisibleTimeStr) {
		this.notificationVisibleTimeStr = notificationVisibleTimeStr;
	}
	
	public String getTitleSolved() {
		return titleSolved;
	}

	public void setTitleSolved(String titleSolved) {
		this.titleSolved = titleSolved;
	}

	public String getDescriptionSolved() {
		return descriptionSolved;
	}

	public void setDescriptionSolved(String descriptionSolved) {
		this.descriptionSolved = descriptionSolved;
	}

	public String getDateSolved() {
		return dateSolved;
	}

	public void setDateSolved(String dateSolved) {
		this.dateSolved = dateSolved;
	}

	public String getTimeSolved() {
		return timeSolved;
	}

	public void setTimeSolved(String timeSolved) {
		this.timeSolved = timeSolved;
	}

	/**
	 * Chosen when the argument is a Boolean object; a literal or primitive argument selects the
	 * boolean overload below.
	 */
	public void setVisibleForUsers(Boolean visibleForUsers) {
		this.visibleForUsers = visibleForUsers;
	}
	
	public boolean isVisibleForUsers() {
		return visibleForUsers;
	}
	
	public void setVisibleForUsers(boolean visibleForUsers) {
		this.visibleForUsers = visibleForUsers;
	}
	
	/**
	 * Returns a value only when the key exists and its array holds exactly one element. That
	 * element is cast to String and parsed, so a non-String element throws ClassCastException and
	 * non-numeric text throws NumberFormatException. Example: with {"n": ["3"]}, "n" gives 3; with
	 * ["3","4"] or a missing key, the result is null.
	 */
	public Integer getIntegerFromEnviromentVariables(String fieldName) {
		if (enviromentVariables.get(fieldName) != null) {
			Serializable[] value = enviromentVariables.get(fieldName);
			if (value.length == 1) {
				return Integer.valueOf((String)value[0]);
			}
		}
		return null;
	}
	
	@Override
	public String toString() {
		// Prints lastUpdate as a Date, or null if unset. It leaves out date, time, state, substate
		// and environment variables, so those never reach logs through this method.
		return new StringBuilder("NotificationDTO")
				.append(" [notificationId=").append(notificationId)
				.append(", applicationId=").append(applicationId)
				.append(", lastUpdate=").append(lastUpdate==null ? null : lastUpdate.getTime())
				.append(", title=").append(title)
				.append(", description=").append(description)
				.append(", titleSolved=").append(titleSolved)
				.append(", descriptionSolved=").append(descriptionSolved)
				
				.append(", additional=").append(additional)
				.append(", appManagerNotificationAlreadyExecuted=").append(appManagerNotificationAlreadyExecuted)
				.append(", appManagerNotificationDeletedInSession=").append(appManagerNotificationDeletedInSession)
				.append(", notificationVisibleTimeStr=").append(notificationVisibleTimeStr)
				.append("]")
				.toString();
	}
	
	/**
	 * Narrower log form: id, application, last update, title and the additional map only.
	 */
	public String toStringShort() {
		return new StringBuilder("NotificationDTO")
				.append(" [notificationId=").append(notificationId)
				.append(", applicationId=").append(applicationId)
				.append(", lastUpdate=").append(lastUpdate==null ? null : lastUpdate.getTime())
				.append(", title=").append(title)
				.append(", additional=").append(additional)
				.append("]")
				.toString();
	}
	

	@Override
	public boolean equals(final Object other) {
		// instanceof is false for null, so equals(null) returns false; subclass instances can
		// compare equal to this class.
		if (!(other instanceof NotificationDTO)) {
			return false;
		}

		final NotificationDTO castOther = (NotificationDTO) other;
		// EqualsBuilder treats two null ids as equal, so unsaved notifications without ids all
		// match each other.
		return new EqualsBuilder().append(this.notificationId, castOther.getNotificationId()).isEquals();

	}

	@Override
	public int hashCode() {
		// Built from the id alone to match equals; if equals ever compares more fields, this must
		// change with it.
		return new HashCodeBuilder().append(this.notificationId).toHashCode();
	}
}
