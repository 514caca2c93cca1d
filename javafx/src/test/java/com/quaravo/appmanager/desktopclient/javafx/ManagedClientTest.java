/*
 * Drives the managed JavaFX client for TestApp against a StandInFixture through one shared client.
 * The tests run in @Order sequence, because each builds on state earlier ones leave: registration,
 * open screens, registered listeners and the HEARD queue. The jnlp properties set before
 * getInstance supply the inherited configuration and the logged-as user, so init does not need the
 * manager's AppInfo. Later tests cover these areas: screen counting with the manager out of reach;
 * queued dispatch on the JavaFX thread; sent events and refusal callbacks; subscriber lookups; a
 * metrics answer; and the shutdown and finish sequence.
 */
package com.quaravo.appmanager.desktopclient.javafx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClient;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClientFactory;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerEventListener;
import com.quaravo.appmanager.desktopclient.api.ConfApplicationConfigurationMetaService;
import com.quaravo.appmanager.link.exceptions.ImposibleStartApplicationException;
import com.quaravo.appmanager.link.exceptions.NoLoggedAsAllowedException;
import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ApplicationManagerEventRecord;
import com.quaravo.appmanager.link.types.ApplicationManagerEventSubscriber;
import com.quaravo.appmanager.link.types.ScreenKey;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * A managed application whose inherited configuration and logged-as user come from its properties.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ManagedClientTest {

	private static final ScreenKey MAIN = new ScreenKey("main");
	/**
	 * Shared across tests, so each test must take what it expects before the next one polls.
	 */
	private static final BlockingQueue<String> HEARD = new LinkedBlockingQueue<>();
	private static StandInFixture fixture;
	private static ApplicationManagerClient client;

	@BeforeAll
	static void start() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("configuration.color", "red");
		settings.setProperty("configuration.size", "10");
		settings.setProperty("nonPersonalizable", "size");
		// These settings are checked later. The cache flag names TestApp, sending to LockedApp
		// ends in NoLoggedAsAllowedException, and GREETING has two subscribers on different
		// screens.
		settings.setProperty("withCache", "TestApp");
		settings.setProperty("noLoggedAs", "LockedApp");
		settings.setProperty("subscribers.GREETING", "TestApp/main,OtherApp/list");
		fixture = new StandInFixture(settings);
		System.setProperty("jnlp.appId", "TestApp");
		// With these two properties init settles the inherited configuration and the user by
		// itself, which is why no findAppInfo entry appears in the log.
		System.setProperty("jnlp.com.quaravo.appmanager.link.useDefaultAppConf", "true");
		System.setProperty("jnlp.com.quaravo.appmanager.link.userLoggedAs", "DOMAIN\\\\user");
		client = ApplicationManagerClientFactory.getInstance();
	}

	private static ApplicationManagerEventListener listener(String where) {
		// Entries read as name@where, with " on fx" added when the listener ran on the JavaFX
		// thread.
		return event -> HEARD.add(event.getName() + "@" + where + (Platform.isFxApplicationThread() ? " on fx" : ""));
	}

	@Test
	@Order(1)
	void initRegistersAndSettlesConfigurationAndUserFromTheProperties() {
		assertInstanceOf(ManagedApplicationManagerClient.class, client);
		client.init("TestApp");
		assertTrue(fixture.log().contains("registerApplicationRemoteService TestApp"));
		assertTrue(client.isManaged());
		assertTrue(client.inheritsDefaultConfiguration());
		assertTrue(client.isLoggedAsMode());
		assertEquals("DOMAIN\\user", client.getUserFromLoggedAsMode());
		assertFalse(fixture.log().contains("findAppInfo"));
		assertArrayEquals(new String[] { "red" },
				client.getApplicationConfiguration().getClonedPersonalizableProperties().get("color"));
		assertEquals(Set.of("size"), client.getApplicationConfiguration().getNonPersonalizablePropertyIds());
	}

	@Test
	@Order(2)
	void bothConfigurationServicesInheritTheManagersConfiguration() throws Exception {
		// With no meta-services, the API service returns the manager's configuration. size is
		// among the personalizable values even though it is also listed as non-personalizable.
		ApplicationConfiguration fromManager = new com.quaravo.appmanager.desktopclient.api.ClientApplicationConfigurationService(
				null, null, "user", "es").findDefaultConfiguration();
		assertArrayEquals(new String[] { "10" }, fromManager.getClonedPersonalizableProperties().get("size"));
		assertArrayEquals(new String[] { "red" }, fromManager.getRawProperties().get("color"));
		assertEquals(Set.of("size"), fromManager.getNonPersonalizablePropertyIds());

		ConfApplicationConfigurationMetaService specific = new ConfApplicationConfigurationMetaService(
				new ApplicationConfiguration(Map.of(), Set.of("font"), Map.of("font", new String[] { "mono" })));
		// The JavaFX service keeps the manager's personalizable color but takes the
		// non-personalizable ids and raw properties from the specific service alone.
		ApplicationConfiguration joined = new ClientApplicationConfigurationService(null, specific, "user", "es")
				.findDefaultConfiguration();
		assertArrayEquals(new String[] { "red" }, joined.getClonedPersonalizableProperties().get("color"));
		assertEquals(Set.of("font"), joined.getNonPersonalizablePropertyIds());
		assertEquals(Set.of("font"), joined.getRawProperties().keySet());
	}

	@Test
	@Order(3)
	void screensAreReportedToTheManager() throws Exception {
		client.openScreen(MAIN);
		// The fixture tracks open screens per application, so the AppInfo lists main right after
		// openScreen.
		assertEquals(List.of(MAIN), fixture.standIn.findAppInfo("TestApp").getOpenedScreens());
		assertFalse(client.allScreenClosed());
		client.failScreen(MAIN);
		// failScreen reaches the manager as a "fail main" entry in its log.
		assertTrue(fixture.log().contains("fail main"));
		client.closeScreen(MAIN);
		assertTrue(fixture.standIn.findAppInfo("TestApp").getOpenedScreens().isEmpty());
		assertTrue(client.allScreenClosed());

		// With the manager out of reach each call fails at once, after the count has changed.
		String port = System.getProperty("jnlp.rmiPort");
		System.setProperty("jnlp.rmiPort", String.valueOf(StandInFixture.freePort()));
		List<CompletableFuture<Void>> screens = new ArrayList<>();
		// Four threads each open 10000 times and then close 10000 times. allScreenClosed holds at
		// the end only if every increment and decrement was counted across threads, for a net of
		// zero.
		for (int i = 0; i < 4; i++) {
			screens.add(CompletableFuture.runAsync(() -> {
				for (int j = 0; j < 10000; j++) {
					assertThrows(UnknownApplicationManagerException.class, () -> client.openScreen(MAIN));
				}
				for (int j = 0; j < 10000; j++) {
					assertThrows(UnknownApplicationManagerException.class, () -> client.closeScreen(MAIN));
				}
			}, runnable -> new Thread(runnable).start()));
		}
		CompletableFuture.allOf(screens.toArray(new CompletableFuture[0])).get(60, TimeUnit.SECONDS);
		System.setProperty("jnlp.rmiPort", port);
		// With the port restored, no open screens remain.
		assertTrue(client.allScreenClosed());
	}

	@Test
	@Order(4)
	void eventsWaitWhileQueuedThenReachTheirListenerOnTheJavaFxThread() throws Exception {
		// From here, incoming events are held until enableEventProcessing.
		client.enqueeEvents();
		client.registerApplicationManagerEventListener("GREETING", MAIN, listener("main"));
		client.registerApplicationManagerEventListener("NOTICE", null, listener("global"));
		// PING is registered straight into the registry rather than through the client.
		ApplicationManagerEventListenerRegistry.registerApplicationManagerEventListener("PING", null, listener("ping"));

		fixture.standIn.command("TestApp GREETING main");
		// The held GREETING must not reach its listener within 300 ms.
		assertNull(HEARD.poll(300, TimeUnit.MILLISECONDS));
		client.enableEventProcessing();
		// Once processing is on, the held event reaches the main-screen listener on the JavaFX
		// thread.
		assertEquals("GREETING@main on fx", HEARD.poll(10, TimeUnit.SECONDS));

		fixture.standIn.command("TestApp PING");
		fixture.standIn.command("TestApp NOTICE");
		assertEquals("NOTICE@global on fx", HEARD.poll(10, TimeUnit.SECONDS));
		// Only NOTICE is heard; nothing arrives for PING within the wait.
		assertNull(HEARD.poll(300, TimeUnit.MILLISECONDS));

		// Events that arrive while another thread switches processing off and on keep their order.
		List<Integer> counted = new ArrayList<>();
		// counted is touched only by this listener on the JavaFX thread, and is read there through
		// runLater.
		client.registerApplicationManagerEventListener("COUNT", null, event -> counted.add((Integer) event.getRecords().get(0).getFieldValue("n")));
		CompletableFuture<Void> arriving = CompletableFuture.runAsync(() -> {
			for (int i = 0; i < 20000; i++) {
				ApplicationManagerEvent count = new ApplicationManagerEvent("COUNT", new ApplicationKey("TestApp"), null);
				ApplicationManagerEventRecord record = new ApplicationManagerEventRecord();
				record.addField("n", i);
				count.addRecord(record);
				// Each event goes to a new ApplicationRemoteServiceImpl through handleEvent, with
				// no manager in between.
				new ApplicationRemoteServiceImpl().handleEvent(null, count);
			}
		}, runnable -> new Thread(runnable).start());
		// The main thread keeps switching queuing off and on until all 20000 events are handed
		// over, so many arrive mid-switch. Each pass ends with processing enabled, so every held
		// event is released.
		while (!arriving.isDone()) {
			client.enqueeEvents();
			client.enableEventProcessing();
		}
		arriving.get();
		CompletableFuture<List<Integer>> dispatched = new CompletableFuture<>();
		// The read is queued behind the dispatches already on the JavaFX thread.
		Platform.runLater(() -> dispatched.complete(counted));
		// The expected list is 0 through 19999 in order: no event lost, duplicated or reordered.
		assertEquals(IntStream.range(0, 20000).boxed().collect(Collectors.toList()), dispatched.get(10, TimeUnit.SECONDS));
	}

	@Test
	@Order(5)
	void sentEventsReachTheirDestinationAndRefusalsTheirCallback() throws Exception {
		StandInFixture.Refusals refusals = new StandInFixture.Refusals();
		ApplicationManagerEvent greeting = new ApplicationManagerEvent("GREETING", new ApplicationKey("TestApp"), MAIN);
		// Sending to TestApp itself comes back through the fixture to the main-screen GREETING
		// listener.
		client.sendEvent(new ApplicationKey("TestApp"), MAIN, greeting, refusals);
		assertEquals("GREETING@main on fx", HEARD.poll(10, TimeUnit.SECONDS));

		client.sendEvent(new ApplicationKey("LockedApp"), MAIN, greeting, refusals);
		// refusals.next() returns the exception the callback received.
		assertInstanceOf(NoLoggedAsAllowedException.class, refusals.next());
		client.sendEvent(new ApplicationKey("Missing"), MAIN, greeting, refusals);
		// An application the fixture does not know is reported as impossible to start.
		assertInstanceOf(ImposibleStartApplicationException.class, refusals.next());

		String port = System.getProperty("jnlp.rmiPort");
		System.setProperty("jnlp.rmiPort", String.valueOf(StandInFixture.freePort()));
		// With the manager out of reach, the callback gets UnknownApplicationManagerException. The
		// port is restored before the assertion, so a failure here does not break the later tests.
		client.sendEvent(new ApplicationKey("TestApp"), MAIN, greeting, refusals);
		RuntimeException unknown = refusals.next();
		System.setProperty("jnlp.rmiPort", port);
		assertInstanceOf(UnknownApplicationManagerException.class, unknown);
	}

	@Test
	@Order(6)
	void subscribersFailAndCacheAreAskedOfTheManager() {
		List<ApplicationManagerEventSubscriber> all = client.findApplicationManagerEventSubscribers("GREETING");
		assertEquals(2, all.size());
		List<ApplicationManagerEventSubscriber> filtered = client.findApplicationManagerEventSubscribersWithFilter("GREETING", "ma");
		// Of the two configured subscribers, only TestApp/main passes the filter "ma". The log
		// shows the request also carries the calling application's id.
		assertEquals(1, filtered.size());
		assertEquals(new ApplicationKey("TestApp"), filtered.get(0).getAppKey());
		assertEquals(MAIN, filtered.get(0).getScreenKey());
		assertTrue(fixture.log().contains("findApplicationManagerEventSubscribers GREETING TestApp ma"));

		client.fail();
		assertTrue(fixture.log().contains("fail TestApp"));
		// True because the withCache setting names TestApp.
		assertTrue(client.isAppWithCacheFromManager());
	}

	@Test
	@Order(7)
	void metricsRequestIsAnsweredWithHeaderAndBody() throws Exception {
		// The command delivers METRICS with a record request=7. The client's answer lands in the
		// manager's event list, which is polled until it is no longer empty.
		fixture.standIn.command("TestApp METRICS - request=7");
		StandInFixture.await(() -> !fixture.standIn.getManagerEvents().isEmpty(), "no metrics reached the manager");
		ApplicationManagerEvent answer = fixture.standIn.getManagerEvents().get(0);
		assertEquals("METRICS", answer.getName());
		// The answer echoes the request in its first record and puts the five measures in a second
		// one.
		assertEquals("7", answer.getRecords().get(0).getFieldValue("request"));
		ApplicationManagerEventRecord body = answer.getRecords().get(1);
		assertEquals(Set.of("heap_used_mb", "heap_max_mb", "num_threads", "java_version", "java_vm_name"),
				body.getFieldNames());
		assertEquals(System.getProperty("java.version"), body.getFieldValue("java_version"));
	}

	@Test
	@Order(8)
	void afterShutdownNoCloseIsReportedAndFinishRemovesTheApplication() throws Exception {
		client.registerApplicationManagerEventListener("APPLICATION_SHUTDOWN", null, listener("global"));
		client.openScreen(MAIN);
		fixture.standIn.command("TestApp APPLICATION_SHUTDOWN");
		assertEquals("APPLICATION_SHUTDOWN@global on fx", HEARD.poll(10, TimeUnit.SECONDS));
		client.closeScreen(MAIN);
		// After APPLICATION_SHUTDOWN the close is not reported, so the manager still lists main as
		// opened.
		assertEquals(List.of(MAIN), fixture.standIn.findAppInfo("TestApp").getOpenedScreens());

		client.finish();
		// finish after a shutdown removes the application from the manager, and a later command to
		// TestApp finds none registered.
		assertTrue(fixture.log().contains("removeApplicationRemoteService TestApp"));
		fixture.standIn.command("TestApp GREETING main");
		assertTrue(fixture.log().contains("No application registered with id TestApp"));
	}
}
