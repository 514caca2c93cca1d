package com.quaravo.appmanager.desktopclient.javafx;

import com.quaravo.appconfmetaservice.ApplicationConfigurationMetaServiceWsProxy;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationMetaService;
import com.quaravo.distribucion.commons.configuration.appproperties.ApplicationConfigurationStep;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

/**
 * Wrapper SOAP for applicationConfigurationMetaService.
 */
public class SoapApplicationConfigurationMetaService implements ApplicationConfigurationMetaService {

	private final ApplicationConfigurationMetaServiceWsProxy proxy;

	/**
	 * Constructor for the SoapApplicationConfigurationMetaService.
	 * 
	 * @param endPointUri
	 *            the End Point Address of the applicationConfigurationMetaService
	 * @throws MalformedURLException
	 *             thrown if the provided endPointUri contains a bad url address
	 */
	public SoapApplicationConfigurationMetaService(final String endPointUri) throws MalformedURLException {
		// Any MalformedURLException from the proxy is passed on to the caller unchanged.
		proxy = new ApplicationConfigurationMetaServiceWsProxy(endPointUri);
	}

	/**
	 * Second Constructor for the SoapApplicationConfigurationMetaService. Used to add headers to SOAP request
	 * 
	 * @param endPointUri
	 *            the End Point Address of the applicationConfigurationMetaService
	 * @param requestHeaders
	 *            {@link Map} containing the HTTP headers to add
	 * @throws MalformedURLException
	 * @throws ClassNotFoundException
	 * @throws SecurityException
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public SoapApplicationConfigurationMetaService(final String endPointUri, Map<String, List<String>> requestHeaders)
			throws MalformedURLException, NoSuchFieldException, SecurityException, ClassNotFoundException,
			IllegalArgumentException, IllegalAccessException {
		// The single-argument constructor builds the proxy first; the reflective access below
		// needs that proxy to exist.
		this(endPointUri);

		// the proxy keeps its binding provider in a private field
		Field f = Class.forName(ApplicationConfigurationMetaServiceWsProxy.class.getName())
				.getDeclaredField("wsProxy");
		// Needed to read a private field; throws SecurityException if reflective access is denied.
		f.setAccessible(true);

		// The cast assumes the field holds a BindingProvider; otherwise a ClassCastException is
		// raised.
		BindingProvider wsProxy = (BindingProvider) f.get(proxy);
		// HTTP_REQUEST_HEADERS expects a map from header name to list of values; this replaces any
		// headers already set in the request context and applies to every later call through this
		// proxy.
		wsProxy.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, requestHeaders);
	}

	/**
	 * {@inheritDoc}
	 */
	public final ApplicationConfigurationStep getApplicationConfigurationStep(
			final Map<String, String[]> personalizableProperties, final String currentStepId, final String userId,
			final String isoLanguage) {
		// Delegates straight to the proxy; no argument checks or result mapping happen here.
		return proxy.getApplicationConfigurationStep(personalizableProperties, currentStepId, userId, isoLanguage);
	}

	/**
	 * {@inheritDoc}
	 */
	public final Set<String> getNonPersonalizablePropertyIds(final String userId) {
		return proxy.getNonPersonalizablePropertyIds(userId);
	}

	/**
	 * {@inheritDoc}
	 */
	public final Map<String, String[]> getRawConfigurationProperties(final String userId) {
		return proxy.getRawConfigurationProperties(userId);
	}

}
