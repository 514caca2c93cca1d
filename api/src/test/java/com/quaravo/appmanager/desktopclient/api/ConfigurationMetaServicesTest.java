/*
 * Exercises both configuration meta-services of the API module. The stored-configuration service
 * answers from an ApplicationConfiguration built in the test. The SOAP service calls a local
 * ApplicationConfigurationMetaServiceServer, started once for the class from a Properties
 * definition and stopped after all tests. The server writes to SERVER_LOG, which the SOAP test
 * reads to see the extra HTTP headers it sent.
 */
package com.quaravo.appmanager.desktopclient.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaravo.appconfmetaservice.server.ApplicationConfigurationMetaServiceServer;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfiguration;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationStep;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigurationMetaServicesTest {

	/**
	 * The server's PrintStream wraps this buffer with auto-flush, so the test can read what the
	 * server logged without further steps.
	 */
	private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();
	private static ApplicationConfigurationMetaServiceServer server;
	private static String endPoint;

	@BeforeAll
	static void startServer() throws Exception {
		Properties definition = new Properties();
		definition.setProperty("property.color", "red, blue");
		definition.setProperty("property.size", "10");
		definition.setProperty("nonPersonalizable", "size");
		definition.setProperty("steps", "look");
		definition.setProperty("step.look", "color,size");
		server = new ApplicationConfigurationMetaServiceServer(definition, new PrintStream(SERVER_LOG, true));
		// Binds to the loopback address with port 0; the returned end point string is what the
		// SOAP service is pointed at.
		endPoint = server.start("127.0.0.1", 0);
	}

	@AfterAll
	static void stopServer() {
		server.stop();
	}

	@Test
	void storedConfigurationAnswersWithoutSteps() {
		Map<String, String[]> raw = Collections.singletonMap("color", new String[] { "red" });
		Set<String> fixed = Collections.singleton("size");
		ConfApplicationConfigurationMetaService service = new ConfApplicationConfigurationMetaService(
				new ApplicationConfiguration(new HashMap<>(), fixed, raw));
		assertEquals(raw, service.getRawConfigurationProperties("user"));
		assertEquals(fixed, service.getNonPersonalizablePropertyIds("user"));
		// A stored configuration has no steps, so asking for one gives null whatever values are
		// passed.
		assertNull(service.getApplicationConfigurationStep(new HashMap<>(), null, "user", "es"));
	}

	@Test
	void soapServiceAnswersFromTheServerWithTheExtraHeaders() throws Exception {
		SoapApplicationConfigurationMetaService service = new SoapApplicationConfigurationMetaService(endPoint,
				Collections.singletonMap("X-Caller", List.of("api-test")));
		// The definition lists "red, blue" with a space after the comma, yet the values come back
		// as exactly "red" and "blue".
		assertArrayEquals(new String[] { "red", "blue" }, service.getRawConfigurationProperties("user").get("color"));
		assertEquals(Set.of("size"), service.getNonPersonalizablePropertyIds("user"));
		ApplicationConfigurationStep step = service.getApplicationConfigurationStep(
				Collections.singletonMap("color", new String[] { "blue" }), null, "user", "es");
		assertEquals("look", step.getId());
		assertEquals("blue", step.getProperties().get(0).getValues().get(0).getId());
		assertEquals("10", step.getProperties().get(1).getValues().get(0).getId());
		// look is the only step, so asking for the step after it returns null.
		assertNull(service.getApplicationConfigurationStep(new HashMap<>(), "look", "user", "es"));
		// The log is lowercased before the search, so the match does not depend on the case in
		// which the server prints the header name.
		assertTrue(SERVER_LOG.toString().toLowerCase().contains("x-caller=[api-test]"), SERVER_LOG.toString());
	}
}
