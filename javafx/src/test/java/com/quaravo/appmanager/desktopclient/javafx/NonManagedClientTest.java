/*
 * Checks the client the factory returns here: a NonManagedApplicationManagerClient kept as a
 * singleton. Each lifecycle, screen, listener, send and fail call is made once and must return
 * without error. Each query then gives false, null or an empty list. The only state it keeps is
 * the application configuration, which starts empty and returns the object that was set.
 */
package com.quaravo.appmanager.desktopclient.javafx;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClient;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClientFactory;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ScreenKey;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfiguration;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class NonManagedClientTest {

	@Test
	void withoutTheManagerEveryCallIsANoOpAndTheConfigurationIsHeld() {
		ApplicationManagerClient client = ApplicationManagerClientFactory.getInstance();
		assertInstanceOf(NonManagedApplicationManagerClient.class, client);
		// A second getInstance hands back the same object.
		assertSame(client, ApplicationManagerClientFactory.getInstance());

		ScreenKey screen = new ScreenKey("main");
		client.init("App");
		client.openScreen(screen);
		client.failScreen(screen);
		client.closeScreen(screen);
		client.registerApplicationManagerEventListener("GREETING", screen, event -> {
		});
		client.enableEventProcessing();
		// A null sender and a null callback are accepted without failure.
		client.sendEvent(new ApplicationKey("Other"), screen, new ApplicationManagerEvent("GREETING", null, null), null);
		client.fail();
		client.finish();
		assertFalse(client.isManaged());
		assertFalse(client.isAppWithCacheFromManager());
		assertFalse(client.inheritsDefaultConfiguration());
		assertFalse(client.isLoggedAsMode());
		assertNull(client.getUserFromLoggedAsMode());
		// allScreenClosed is false even though the only screen was just closed.
		assertFalse(client.allScreenClosed());
		assertTrue(client.findApplicationManagerEventSubscribers("GREETING").isEmpty());
		assertTrue(client.findApplicationManagerEventSubscribersWithFilter("GREETING", "m").isEmpty());

		assertTrue(client.getApplicationConfiguration().getClonedPersonalizableProperties().isEmpty());
		ApplicationConfiguration configuration = new ApplicationConfiguration(Map.of(), Set.of(), Map.of());
		client.setApplicationConfiguration(configuration);
		// The getter returns the very object passed to the setter.
		assertSame(configuration, client.getApplicationConfiguration());
	}
}
