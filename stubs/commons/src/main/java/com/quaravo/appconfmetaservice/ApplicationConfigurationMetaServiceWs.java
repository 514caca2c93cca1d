/*
 * Stand-in for the maker's configuration meta-service client, which no registry serves: a real JAX-WS
 * client of the meta service, with only what this project calls.
 */
package com.quaravo.appconfmetaservice;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * The SOAP interface of the configuration meta service; maps travel as lists of properties.
 */
@WebService(name = "ApplicationConfigurationMetaService", targetNamespace = ApplicationConfigurationMetaServiceWs.NAMESPACE)
public interface ApplicationConfigurationMetaServiceWs {

	String NAMESPACE = "http://appconfmetaservice.quaravo.com/";

	/**
	 * @return the step after the one named, the first one for a null id, or null after the last.
	 */
	@WebResult(name = "step")
	WsStep getApplicationConfigurationStep(
			@WebParam(name = "personalizableProperty") List<WsProperty> personalizableProperties,
			@WebParam(name = "currentStepId") String currentStepId, @WebParam(name = "userId") String userId,
			@WebParam(name = "userIsoLanguage") String userIsoLanguage);

	@WebResult(name = "propertyId")
	List<String> getNonPersonalizablePropertyIds(@WebParam(name = "userId") String userId);

	@WebResult(name = "property")
	List<WsProperty> getRawConfigurationProperties(@WebParam(name = "userId") String userId);
}
