/*
 * Stand-in for the maker's configuration meta-service client, which no registry serves: a real JAX-WS
 * client of the meta service, with only what this project calls.
 */
package com.quaravo.appconfmetaservice;

import java.util.ArrayList;
import java.util.List;

/**
 * A property as it travels in a SOAP message: its id, its values and whether it is derived.
 */
public class WsProperty {

	public String id;
	public List<String> value = new ArrayList<String>();
	public boolean derived;

	public WsProperty() {
	}

	public WsProperty(String id, List<String> values, boolean derived) {
		this.id = id;
		this.value = values;
		this.derived = derived;
	}
}
