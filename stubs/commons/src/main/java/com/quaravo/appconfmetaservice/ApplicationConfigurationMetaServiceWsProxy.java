/*
 * Stand-in for the maker's configuration meta-service client, which no registry serves: a real JAX-WS
 * client of the meta service, with only what this project calls.
 */
package com.quaravo.appconfmetaservice;

import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationStep;
import com.quaravo.distribucion.commons.configuration.appproperties.ConfigurationProperty;
import com.quaravo.distribucion.commons.configuration.appproperties.ConfigurationPropertyValue;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

/**
 * Calls the configuration meta service at an end point over SOAP and turns its answers into the
 * configuration types.
 */
public class ApplicationConfigurationMetaServiceWsProxy {

	private static final QName SERVICE_NAME = new QName(ApplicationConfigurationMetaServiceWs.NAMESPACE,
			"ApplicationConfigurationMetaServiceService");
	private static final QName PORT_NAME = new QName(ApplicationConfigurationMetaServiceWs.NAMESPACE,
			"ApplicationConfigurationMetaServicePort");

	/**
	 * The JAX-WS port, a BindingProvider whose request context callers may give HTTP headers.
	 */
	private final ApplicationConfigurationMetaServiceWs wsProxy;

	public ApplicationConfigurationMetaServiceWsProxy(String endPointUri) throws MalformedURLException {
		// The service description is read from the end point itself.
		Service service = Service.create(new URL(endPointUri + "?wsdl"), SERVICE_NAME);
		wsProxy = service.getPort(PORT_NAME, ApplicationConfigurationMetaServiceWs.class);
	}

	public ApplicationConfigurationStep getApplicationConfigurationStep(Map<String, String[]> personalizableProperties,
			String currentStepId, String userId, String userIsoLanguage) {
		List<WsProperty> sent = new ArrayList<WsProperty>();
		for (Map.Entry<String, String[]> entry : personalizableProperties.entrySet()) {
			sent.add(new WsProperty(entry.getKey(), Arrays.asList(entry.getValue()), false));
		}
		WsStep step = wsProxy.getApplicationConfigurationStep(sent, currentStepId, userId, userIsoLanguage);
		if (step == null) {
			return null;
		}
		List<ConfigurationProperty> properties = new ArrayList<ConfigurationProperty>();
		for (WsProperty property : step.property) {
			List<ConfigurationPropertyValue> values = new ArrayList<ConfigurationPropertyValue>();
			for (String value : property.value) {
				values.add(new ConfigurationPropertyValue(value));
			}
			properties.add(new ConfigurationProperty(property.id, values, property.derived));
		}
		return new ApplicationConfigurationStep(step.id, properties);
	}

	public Set<String> getNonPersonalizablePropertyIds(String userId) {
		return new LinkedHashSet<String>(wsProxy.getNonPersonalizablePropertyIds(userId));
	}

	public Map<String, String[]> getRawConfigurationProperties(String userId) {
		Map<String, String[]> properties = new LinkedHashMap<String, String[]>();
		for (WsProperty property : wsProxy.getRawConfigurationProperties(userId)) {
			properties.put(property.id, property.value.toArray(new String[property.value.size()]));
		}
		return properties;
	}
}
