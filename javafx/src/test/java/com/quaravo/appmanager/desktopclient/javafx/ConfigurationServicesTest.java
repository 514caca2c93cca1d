/*
 * Runs both ClientApplicationConfigurationService classes, from the API and JavaFX packages,
 * against two local meta-service servers. The manager server defines the steps look and place. The
 * specific server defines three steps, of which the second holds only a derived property. Each
 * service walks the manager's steps, optionally joins the specific service's result, and the
 * joined outcome is checked by assertJoined. The manager server's log is kept so the header test
 * can search it.
 */
package com.quaravo.appmanager.desktopclient.javafx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaravo.appconfmetaservice.server.ApplicationConfigurationMetaServiceServer;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClientFactory;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfiguration;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Both configuration services with the non-managed client, against the meta-service stand-in.
 */
class ConfigurationServicesTest {

	private static final ByteArrayOutputStream MANAGER_LOG = new ByteArrayOutputStream();
	private static ApplicationConfigurationMetaServiceServer managerServer;
	private static ApplicationConfigurationMetaServiceServer specificServer;
	private static String manager;
	private static String specific;

	@BeforeAll
	static void startServers() throws Exception {
		Properties managerDefinition = new Properties();
		managerDefinition.setProperty("property.color", "red,blue");
		managerDefinition.setProperty("property.size", "10");
		managerDefinition.setProperty("property.region", "north");
		managerDefinition.setProperty("nonPersonalizable", "size");
		// Two steps: look covers color and size, and place covers region.
		managerDefinition.setProperty("steps", "look,place");
		managerDefinition.setProperty("step.look", "color,size");
		managerDefinition.setProperty("step.place", "region");
		managerServer = new ApplicationConfigurationMetaServiceServer(managerDefinition, new PrintStream(MANAGER_LOG, true));
		manager = managerServer.start("127.0.0.1", 0);

		// Its second step is all derived, so the walk ends before the third.
		Properties specificDefinition = new Properties();
		specificDefinition.setProperty("property.color", "green");
		specificDefinition.setProperty("property.font", "mono");
		specificDefinition.setProperty("property.style", "bold");
		// late sits only in the last step, so its absence from the joined result shows the walk
		// stopped before reaching it.
		specificDefinition.setProperty("property.late", "never");
		specificDefinition.setProperty("nonPersonalizable", "font");
		specificDefinition.setProperty("steps", "text,auto,last");
		specificDefinition.setProperty("step.text", "font");
		specificDefinition.setProperty("step.auto", "style");
		specificDefinition.setProperty("step.last", "late");
		specificDefinition.setProperty("derived", "style");
		// This server's output is discarded; only the manager's log is searched.
		specificServer = new ApplicationConfigurationMetaServiceServer(specificDefinition, new PrintStream(new ByteArrayOutputStream()));
		specific = specificServer.start("127.0.0.1", 0);
	}

	@AfterAll
	static void stopServers() {
		managerServer.stop();
		specificServer.stop();
	}

	/**
	 * The expected join has these parts. The personalizable keys are the union of both walks,
	 * without late. color keeps the manager's values red and blue, while the raw color is the
	 * specific server's green. The non-personalizable ids size and font come one from each server.
	 */
	private static void assertJoined(ApplicationConfiguration configuration) {
		Map<String, String[]> values = configuration.getClonedPersonalizableProperties();
		assertEquals(Set.of("color", "size", "region", "font", "style"), values.keySet());
		assertArrayEquals(new String[] { "red", "blue" }, values.get("color"));
		assertArrayEquals(new String[] { "mono" }, values.get("font"));
		assertArrayEquals(new String[] { "green" }, configuration.getRawProperties().get("color"));
		assertEquals(Set.of("size", "font"), configuration.getNonPersonalizablePropertyIds());
	}

	@Test
	void apiServiceWalksTheManagersStepsAndStoresTheResultInTheClient() throws Exception {
		// No specific service is given, so only the manager's steps are walked.
		ApplicationConfigurationService service = new com.quaravo.appmanager.desktopclient.api.ClientApplicationConfigurationService(
				new com.quaravo.appmanager.desktopclient.api.SoapApplicationConfigurationMetaService(manager), null, "user", "es");
		ApplicationConfiguration configuration = service.findDefaultConfiguration();
		// findDefaultConfiguration stores its result in the client the factory returns, which
		// hands back the same instance.
		assertSame(configuration, ApplicationManagerClientFactory.getInstance().getApplicationConfiguration());
		assertEquals(Set.of("color", "size", "region"), configuration.getClonedPersonalizableProperties().keySet());
		// region is the only property of the second step, place, so its value shows both steps
		// were walked.
		assertArrayEquals(new String[] { "north" }, configuration.getClonedPersonalizableProperties().get("region"));
		assertEquals(Set.of("size"), configuration.getNonPersonalizablePropertyIds());

		ApplicationConfiguration saved = new ApplicationConfiguration(Map.of(), Set.of(), Map.of());
		// After a save, the next find returns the saved object itself.
		service.saveDefaultConfiguration(saved, true);
		assertSame(saved, service.findDefaultConfiguration());
	}

	@Test
	void apiServiceJoinsTheSpecificServiceAfterTheManagers() throws Exception {
		// The API service with both meta-services must produce the same join as the JavaFX
		// service.
		assertJoined(new com.quaravo.appmanager.desktopclient.api.ClientApplicationConfigurationService(
				new com.quaravo.appmanager.desktopclient.api.SoapApplicationConfigurationMetaService(manager),
				new com.quaravo.appmanager.desktopclient.api.SoapApplicationConfigurationMetaService(specific), "user", "es")
				.findDefaultConfiguration());
	}

	@Test
	void javafxServiceJoinsTheSpecificServiceAndSendsTheExtraHeaders() throws Exception {
		ClientApplicationConfigurationService service = new ClientApplicationConfigurationService(
				new SoapApplicationConfigurationMetaService(manager, Map.of("X-Store", List.of("42"))),
				new SoapApplicationConfigurationMetaService(specific), "user", "es");
		assertJoined(service.findDefaultConfiguration());
		assertTrue(MANAGER_LOG.toString().toLowerCase().contains("x-store=[42]"), MANAGER_LOG.toString());
	}
}
