package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;

/**
 * A thread that contolls the screen manager state (i.e. the garbage collector of applicationmanager).
 */
public class ScreenManagerMonitor extends Thread {

	/**
	 * time to sleep between each interval.
	 */
	private static final long TIME_TO_SLEEP = 300000;

	/**
	 * A reference to the singleton instance.
	 */
	private static ScreenManagerMonitor instance = null;

	/**
	 * accessor method that retrieve the singleton instance .
	 * 
	 * @return the class singleton instance
	 */
	public static ScreenManagerMonitor getInstance() {
		// Lazy creation without synchronization; two threads calling this at once can each create
		// an instance.
		if (instance == null) {
			instance = new ScreenManagerMonitor();
		}

		return instance;
	}

	/**
	 * Default constructor without arguments.
	 */
	public ScreenManagerMonitor() {
		// As a daemon thread it does not keep the JVM alive once other non-daemon threads end.
		super();
		this.setDaemon(true);
	}

	/**
	 * method that runs the garbage collector each TIME_TO_SLEEP.
	 */
	public final void run() {
		try {
			while (true) {
				// Checks before the first sleep, then every TIME_TO_SLEEP = 300000 ms (5 minutes),
				// so shutdown may come up to 5 minutes after the 2 hour timeout.
				ScreenManager.runGarbageCollector();
				sleep(TIME_TO_SLEEP);
			}
		} catch (InterruptedException error) {
			// An interrupt ends the loop and leaves the thread through an unchecked exception, so
			// monitoring stops for good.
			throw new UnknownApplicationManagerException(error);
		}
	}

}
