package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ScreenKey;
import com.quaravo.appmanager.link.util.Constants;

import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * A static class that handles the screens opening, closing and failing back to the appmanager container. In case any
 * screen has been opened but has never been closed, a timeout will expire after certain period of time and the whole
 * application will be force-closed.
 */
public final class ScreenManager {

	/**
	 * default constructor without arguments.
	 */
	private ScreenManager() {
		super();
	}

	/**
	 * Defines tha application closeing timeout in milliseconds.
	 */
	private static final long TIMEOUT = 7200000;
	
	/**
	 * integer which contains the number of currently open screens.
	 */
	private static Integer numOfOpenScreens = 0;
	
	/**
	 * Calendar attribute which contains the date and hour of when the last open screen was closed.
	 */
	private static Calendar allScreenClosedLastDate = null;

	/**
	 * This method increments the number of opened screens, locks ScreenManager lock control and invoques
	 * getApplicationManagerRemoteService().openScreen(screenKey). It resets the timeout to 0.
	 * 
	 * @param screenKey
	 *            information needed by the screen manager to identify the screen.
	 * @throws UnknownApplicationManagerException
	 */
	public static void openScreen(final ScreenKey screenKey) {
		// Locks on the class, as closeScreen and failScreen do, because the next line replaces the
		// Integer object.
		synchronized (ScreenManager.class) {
			numOfOpenScreens = numOfOpenScreens + 1;
			// Opening any screen cancels the idle timer, so runGarbageCollector will not shut the
			// application down while a screen is open.
			allScreenClosedLastDate = null;
			try {
				// The remote call runs after the count has already been incremented; if it throws,
				// the count stays incremented.
				ClientLinkInitializer.getApplicationManagerRemoteService().openScreen(screenKey);
			} catch (RemoteException error) {
				// RemoteException is checked, so it is wrapped in an unchecked exception to keep
				// the method signature free of throws.
				throw new UnknownApplicationManagerException(error);
			}
		}
	}

	/**
	 * This method is used to notify the application manager that the screen has failed in terms of user experience.
	 * 
	 * @param screenKey
	 *            information needed by the screen manager to identify the screen.
	 * @throws UnknownApplicationManagerException
	 */
	public static void failScreen(final ScreenKey screenKey) {
		synchronized (ScreenManager.class) {
			try {
				// Only the screen id is sent, and the open screen count is left unchanged; a
				// failed screen still needs closeScreen to be counted down.
				ClientLinkInitializer.getApplicationManagerRemoteService().fail(screenKey.getScreenId());
			} catch (RemoteException error) {
				throw new UnknownApplicationManagerException(error);
			}
		}
	}

	/**
	 * This method decrements the number of opened screens, locks ScreenManager lock control, stores the date when
	 * all screens have been closed and invoques getApplicationManagerRemoteService().closeScreen(screenKey).
	 * 
	 * @param screenKey
	 *            information needed by the screen manager to identify the screen.
	 * @throws UnknownApplicationManagerException
	 */
	public static void closeScreen(final ScreenKey screenKey) {
		synchronized (ScreenManager.class) {
			// No lower bound: a close without a matching open drives the count below zero, and the
			// idle timer is then never started.
			numOfOpenScreens = numOfOpenScreens - 1;
			if (numOfOpenScreens == 0) {
				// The timer starts only on the exact transition to zero, e.g. 1 -> 0, not on every
				// close.
				allScreenClosedLastDate = Calendar.getInstance();
			}

			try {
				ClientLinkInitializer.getApplicationManagerRemoteService().closeScreen(screenKey);
			} catch (RemoteException error) {
				throw new UnknownApplicationManagerException(error);
			}
		}
	}

	/**
	 * returns a boolean that points if all screens have been closed or not.
	 * 
	 * @return true or false if all screens are closed
	 */
	public static boolean allScreenClosed() {
		// Read without a lock, so the result may be stale relative to a concurrent open or close.
		return numOfOpenScreens == 0;
	}

	/**
	 * If all screens have been closed and the timespan has expired, an application shutdown event is dispatched,
	 * which force-closes the application.
	 */
	public static void runGarbageCollector() {
		// Null means a screen is open or none has ever been closed down to zero; in both cases
		// there is nothing to time out.
		// Read once, because openScreen may set the field to null from another thread.
		final Calendar lastDate = allScreenClosedLastDate;
		if (lastDate != null) {
			long elapsedTime = Calendar.getInstance().getTimeInMillis() - lastDate.getTimeInMillis();

			// TIMEOUT is 7200000 ms, i.e. 2 hours since the last screen closed.
			if (elapsedTime > TIMEOUT) {
				// Synchronizes on the Calendar instance, not on the lock used by open and close,
				// so this does not exclude those methods.
				synchronized (lastDate) {
					ApplicationManagerEventListenerRegistry.handleEvent(null, new ApplicationManagerEvent(
							ApplicationManagerEvent.INTERNAL_EVENTS.APPLICATION_SHUTDOWN.toString(), new ApplicationKey(
									Constants.MANAGER_APPLICATION_APP), null));
				}
			}
		}
	}
}
