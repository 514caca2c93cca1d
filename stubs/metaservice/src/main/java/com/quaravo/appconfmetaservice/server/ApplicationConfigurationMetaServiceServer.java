/*
 * Stand-in for the configuration meta-service server, which cannot be had here: it publishes the
 * meta service over SOAP on a loopback address and serves one application's configuration
 * definition from a properties file.
 */
package com.quaravo.appconfmetaservice.server;

import com.quaravo.appconfmetaservice.ApplicationConfigurationMetaServiceWs;
import com.quaravo.appconfmetaservice.WsProperty;
import com.quaravo.appconfmetaservice.WsStep;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Serves a configuration definition read from properties:
 * <ul>
 * <li>{@code property.ID=v1,v2}: a raw property and its values;</li>
 * <li>{@code nonPersonalizable=ID,...}: the ids that are not personalizable;</li>
 * <li>{@code steps=S1,S2}: the steps in their order, and {@code step.S1=ID,...} the properties each asks for;</li>
 * <li>{@code derived=ID,...}: the properties that are derived.</li>
 * </ul>
 * A step carries, for each of its properties, the values the caller already holds for it, or else
 * the file's values. Every request is printed with the HTTP headers it came with.
 */
@WebService(endpointInterface = "com.quaravo.appconfmetaservice.ApplicationConfigurationMetaServiceWs",
		serviceName = "ApplicationConfigurationMetaServiceService", portName = "ApplicationConfigurationMetaServicePort",
		targetNamespace = ApplicationConfigurationMetaServiceWs.NAMESPACE)
public class ApplicationConfigurationMetaServiceServer implements ApplicationConfigurationMetaServiceWs {

	private static final String PROPERTY_PREFIX = "property.";

	@Resource
	private WebServiceContext context;

	private final Properties definition;
	private final PrintStream log;
	private HttpServer server;

	public ApplicationConfigurationMetaServiceServer(Properties definition, PrintStream log) {
		this.definition = definition;
		this.log = log;
	}

	/**
	 * Publishes the service.
	 * 
	 * @param host a loopback address.
	 * @param port the port, 0 for any free one.
	 * @return the end point address.
	 */
	public String start(String host, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(host, port), 0);
		Endpoint.create(this).publish(server.createContext("/appconfmetaservice"));
		server.start();
		return "http://" + host + ":" + server.getAddress().getPort() + "/appconfmetaservice";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public WsStep getApplicationConfigurationStep(List<WsProperty> personalizableProperties, String currentStepId,
			String userId, String userIsoLanguage) {
		logRequest("getApplicationConfigurationStep currentStepId=" + currentStepId + " userId=" + userId);
		List<String> steps = list("steps");
		int next = currentStepId == null ? 0 : steps.indexOf(currentStepId) + 1;
		if (next == 0 && currentStepId != null || next >= steps.size()) {
			return null;
		}
		Map<String, List<String>> held = new HashMap<String, List<String>>();
		if (personalizableProperties != null) {
			for (WsProperty property : personalizableProperties) {
				held.put(property.id, property.value);
			}
		}
		List<String> derived = list("derived");
		List<WsProperty> properties = new ArrayList<WsProperty>();
		for (String id : list("step." + steps.get(next))) {
			List<String> values = held.get(id);
			if (values == null || values.isEmpty()) {
				values = list(PROPERTY_PREFIX + id);
			}
			properties.add(new WsProperty(id, values, derived.contains(id)));
		}
		return new WsStep(steps.get(next), properties);
	}

	@Override
	public List<String> getNonPersonalizablePropertyIds(String userId) {
		logRequest("getNonPersonalizablePropertyIds userId=" + userId);
		return list("nonPersonalizable");
	}

	@Override
	public List<WsProperty> getRawConfigurationProperties(String userId) {
		logRequest("getRawConfigurationProperties userId=" + userId);
		List<WsProperty> properties = new ArrayList<WsProperty>();
		for (String key : new TreeSet<String>(definition.stringPropertyNames())) {
			if (key.startsWith(PROPERTY_PREFIX)) {
				properties.add(new WsProperty(key.substring(PROPERTY_PREFIX.length()), list(key), false));
			}
		}
		return properties;
	}

	private void logRequest(String request) {
		@SuppressWarnings("unchecked")
		Map<String, List<String>> headers = (Map<String, List<String>>) context.getMessageContext()
				.get(MessageContext.HTTP_REQUEST_HEADERS);
		log.println(request + " headers=" + new TreeMap<String, List<String>>(headers));
	}

	private List<String> list(String key) {
		String value = definition.getProperty(key, "").trim();
		return value.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(value.split("\\s*,\\s*"));
	}

	/**
	 * @param args the loopback address, the port and the definition file.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length != 3) {
			System.err.println("Usage: ApplicationConfigurationMetaServiceServer <loopback address> <port> <definition.properties>");
			System.exit(2);
		}
		Properties definition = new Properties();
		try (InputStream in = new FileInputStream(args[2])) {
			definition.load(in);
		}
		String address = new ApplicationConfigurationMetaServiceServer(definition, System.out).start(args[0],
				Integer.parseInt(args[1]));
		System.out.println("Configuration meta service at " + address);
	}
}
