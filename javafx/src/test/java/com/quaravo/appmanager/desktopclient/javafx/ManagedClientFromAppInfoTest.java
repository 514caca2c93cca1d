/*
 * Drives the managed JavaFX client for IdleApp against a StandInFixture. Its settings say that
 * IdleApp uses the default configuration and runs logged as another user. Only jnlp.appId is set
 * as a property, so init learns both facts from the manager's AppInfo. The tests share one client
 * and depend on running in their @Order sequence: init, the idle shutdown check, finish, and a
 * fresh init afterwards.
 */
package com.quaravo.appmanager.desktopclient.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClient;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClientFactory;
import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.link.types.ScreenKey;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * A managed application that learns from the manager's AppInfo whether it inherits the default
 * configuration and which user it runs logged as.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ManagedClientFromAppInfoTest {

	private static StandInFixture fixture;
	private static ApplicationManagerClient client;

	@BeforeAll
	static void start() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("configuration.color", "red");
		settings.setProperty("useDefaultConfiguration", "IdleApp");
		// The setting holds a doubled backslash, and the client reports a single one.
		settings.setProperty("userLoggedAs.IdleApp", "DOMAIN\\\\other");
		fixture = new StandInFixture(settings);
		// Set before getInstance so the client it builds, and its init, see the id.
		System.setProperty("jnlp.appId", "IdleApp");
		client = ApplicationManagerClientFactory.getInstance();
	}

	@Test
	@Order(1)
	void initSettlesConfigurationAndUserFromTheManagersAppInfo() {
		client.init("IdleApp");
		assertTrue(fixture.log().contains("findAppInfo IdleApp"));
		assertTrue(client.inheritsDefaultConfiguration());
		assertEquals("DOMAIN\\other", client.getUserFromLoggedAsMode());
		assertEquals(Set.of("color"), client.getApplicationConfiguration().getClonedPersonalizableProperties().keySet());
	}

	@Test
	@Order(2)
	void idleCheckDispatchesShutdownOnlyAfterEveryScreenClosedForTheTimeout() throws Exception {
		BlockingQueue<String> heard = new LinkedBlockingQueue<>();
		client.registerApplicationManagerEventListener("APPLICATION_SHUTDOWN", null, event -> heard.add(event.getName()));
		ScreenKey screen = new ScreenKey("list");
		client.openScreen(screen);
		client.closeScreen(screen);
		ScreenManager.runGarbageCollector();

		// The field is static and read by reflection; moving its date back three hours makes the
		// idle check find that all screens have been closed long enough.
		Field closedSince = ScreenManager.class.getDeclaredField("allScreenClosedLastDate");
		closedSince.setAccessible(true);
		((Calendar) closedSince.get(null)).add(Calendar.HOUR, -3);
		// Starts the screen manager monitor, whose first check comes at once.
		client.enableEventProcessing();
		assertEquals("APPLICATION_SHUTDOWN", heard.poll(10, TimeUnit.SECONDS));
		// A second poll that stays empty shows the shutdown was dispatched only once.
		assertNull(heard.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	@Order(3)
	void finishWithoutShutdownUnexportsButKeepsTheApplicationRegistered() throws Exception {
		// finish runs without a prior APPLICATION_SHUTDOWN, so the manager is not asked to remove
		// the application. The remote object no longer answers, though: a command to IdleApp ends
		// in RemoteException.
		client.finish();
		assertFalse(fixture.log().contains("removeApplicationRemoteService"));
		assertThrows(RemoteException.class, () -> fixture.standIn.command("IdleApp GREETING"));
	}

	@Test
	@Order(4)
	void initTakesTheGivenIdWithoutThePropertyAndRefusesWithNeither() throws Exception {
		System.clearProperty("jnlp.appId");
		// With jnlp.appId cleared, init uses the id passed in and registers a new remote object,
		// so the command to IdleApp succeeds again.
		new ManagedApplicationManagerClient().init("IdleApp");
		fixture.standIn.command("IdleApp GREETING");
		// With neither a property nor an id, there is no application id, and init throws.
		assertThrows(UnknownApplicationManagerException.class, () -> new ManagedApplicationManagerClient().init(null));
	}
}
