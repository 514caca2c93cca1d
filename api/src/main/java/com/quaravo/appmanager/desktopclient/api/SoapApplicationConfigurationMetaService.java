package com.quaravo.appmanager.desktopclient.api;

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
 * Implements an application configuration meta service using a SOAP client through a web service proxy.
 * 
 */
public class SoapApplicationConfigurationMetaService implements ApplicationConfigurationMetaService {

    /**
     * Proxy with SOAP logics.
     */
    private final ApplicationConfigurationMetaServiceWsProxy proxy;

    /**
     * Default constructor.
     * 
     * @param endPointUri
     *            The end point URL.
     * @throws MalformedURLException
     *             Exception launched when error occurs getting the proxy.
     */
    public SoapApplicationConfigurationMetaService(final String endPointUri) throws MalformedURLException {
        proxy = new ApplicationConfigurationMetaServiceWsProxy(endPointUri);
    }

    /**
     * Constructor that adds the given HTTP headers to the requests of the proxy.
     * 
     * @param endPointUri
     *            The end point URL.
     * @param requestHeaders
     *            The headers.
     * @throws MalformedURLException
     *             The malformed URL exception.
     * @throws NoSuchFieldException
     *             The no such field exception.
     * @throws SecurityException
     *             The security exception.
     * @throws ClassNotFoundException
     *             The class not found exception.
     * @throws IllegalArgumentException
     *             The illegal argument exception.
     * @throws IllegalAccessException
     *             The illegal access exception.
     */
    public SoapApplicationConfigurationMetaService(final String endPointUri, final Map<String, List<String>> requestHeaders)
            throws MalformedURLException, NoSuchFieldException, SecurityException, ClassNotFoundException, IllegalArgumentException,
            IllegalAccessException {
        // The proxy must exist before its inner field can be read below.
        this(endPointUri);
        // Reflection reads the proxy's private "wsProxy" field, which must exist and hold a
        // BindingProvider; if the field is renamed this throws NoSuchFieldException, and a
        // different type fails with ClassCastException.
        Field f = Class.forName(ApplicationConfigurationMetaServiceWsProxy.class.getName()).getDeclaredField("wsProxy");
        f.setAccessible(true);
        BindingProvider wsProxy = (BindingProvider) f.get(proxy);
        // HTTP_REQUEST_HEADERS in the request context makes JAX-WS add these headers to every
        // later call through this proxy. The map replaces any headers set there before.
        wsProxy.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, requestHeaders);
    }

    /**
     * @see ApplicationConfigurationMetaService#getApplicationConfigurationStep(Map, String, String, String)
     */
    @Override
    public final ApplicationConfigurationStep getApplicationConfigurationStep(
            final Map<String, String[]> personalizableProperties, final String currentStepId, final String userId,
            final String userIsoLanguage) {
        return proxy.getApplicationConfigurationStep(personalizableProperties, currentStepId, userId, userIsoLanguage);
    }

    /**
     * @see ApplicationConfigurationMetaService#getNonPersonalizablePropertyIds(String)
     */
    @Override
    public final Set<String> getNonPersonalizablePropertyIds(final String userId) {
        return proxy.getNonPersonalizablePropertyIds(userId);
    }

    /**
     * @see ApplicationConfigurationMetaService#getRawConfigurationProperties
     */
    @Override
    public final Map<String, String[]> getRawConfigurationProperties(final String userId) {
        return proxy.getRawConfigurationProperties(userId);
    }
}
