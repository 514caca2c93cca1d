/*
 * Lets the application run without an application manager behind it. Every lifecycle, screen and
 * event method does nothing, both subscriber lookups return an empty list, and every boolean query
 * returns false. The only state is one configuration object. It starts empty,
 * setApplicationConfiguration replaces it wholesale, and getApplicationConfiguration hands it
 * back.
 */
package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClient;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerEventListener;
import com.quaravo.appmanager.desktopclient.api.ManageExceptionCallBack;
import com.quaravo.appmanager.link.exceptions.ApplicationManagerException;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ApplicationManagerEventSubscriber;
import com.quaravo.appmanager.link.types.ScreenKey;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Client that allows application to communicate with ApplicationManager when application is not managed by application
 * manager.
 */
public class NonManagedApplicationManagerClient implements ApplicationManagerClient {

	/**
	 * Starts with empty maps and an empty set, so getApplicationConfiguration returns a usable
	 * object even if setApplicationConfiguration is never called.
	 */
	private ApplicationConfiguration appConf = new ApplicationConfiguration(new HashMap<>(), new HashSet<>(),
			new HashMap<>());

	/**
	 * {@inheritDoc}
	 */
	public void init(final String appId) {
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws ApplicationManagerException
	 */
	public void fail() throws ApplicationManagerException {
	}

	/**
	 * {@inheritDoc}
	 */
	public final ApplicationConfiguration getApplicationConfiguration() {
		// Returns the same instance on each call, so changes a caller makes to it are seen by
		// later callers until it is replaced.
		return this.appConf;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws ApplicationManagerException
	 */
	public final void setApplicationConfiguration(final ApplicationConfiguration applicationConfiguration)
			throws ApplicationManagerException {
		// There is no null check, so passing null makes later getApplicationConfiguration calls
		// return null.
		this.appConf = applicationConfiguration;
	}

	/**
	 * {@inheritDoc}
	 */
	public void finish() {
	}

	/**
	 * {@inheritDoc}
	 */
	public void registerApplicationManagerEventListener(final String eventName, final ScreenKey screenKey,
			final ApplicationManagerEventListener listener) {
	}

	/**
	 * {@inheritDoc}
	 */
	public final List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribers(final String eventName) {
		// Returns a new empty list on each call because this client never records listeners;
		// adding to it does not affect later results.
		return new ArrayList<ApplicationManagerEventSubscriber>();
	}

	/**
	 * {@inheritDoc}
	 */
	public final List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribersWithFilter(
			final String eventName, final String screenId) {
		// The screen id is ignored, and the result is empty just as in the unfiltered lookup.
		return new ArrayList<ApplicationManagerEventSubscriber>();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws ApplicationManagerException
	 */
	public void sendEvent(final ApplicationKey appKey, final ScreenKey screenKey,
			final ApplicationManagerEvent applicationManagerEvent,
			final ManageExceptionCallBack manageExceptionCallBack) throws ApplicationManagerException {
	}

	/**
	 * {@inheritDoc}
	 */
	public void enableEventProcessing() {
	}

	/**
	 * {@inheritDoc}
	 */
	public void enqueeEvents() {
	}

	/**
	 * {@inheritDoc}
	 */
	public void openScreen(final ScreenKey screenKey) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void closeScreen(final ScreenKey screenKey) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void failScreen(final ScreenKey screenKey) {
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isManaged() {
		// No application manager stands behind this client, so it reports itself as not managed.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isAppWithCacheFromManager() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean inheritsDefaultConfiguration() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isLoggedAsMode() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getUserFromLoggedAsMode() {
		// Returns null to match isLoggedAsMode, which always returns false here.
		return null;
	}

	/**
	 * If all application screens have been closed
	 * 
	 * @return true or false if all screens have been closed
	 */
	public boolean allScreenClosed() {
		// No screen count is kept here, unlike ScreenManager.allScreenClosed, so this returns
		// false even when no screen is open.
		return false;
	}

}
