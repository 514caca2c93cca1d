/*
 * Stand-in for the maker's configuration meta-service client, which no registry serves: a real JAX-WS
 * client of the meta service, with only what this project calls.
 */
package com.quaravo.appconfmetaservice;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration step as it travels in a SOAP message.
 */
public class WsStep {

	public String id;
	public List<WsProperty> property = new ArrayList<WsProperty>();

	public WsStep() {
	}

	public WsStep(String id, List<WsProperty> properties) {
		this.id = id;
		this.property = properties;
	}
}
