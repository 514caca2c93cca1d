/*
 * Holds a string key name and an enum of acknowledgement subtypes with one constant.
 */
package com.quaravo.appmanager.link.types;

public class AckSubtypes {
	public static final String ACK_SUBTYPE = "ack_subtype";

	public enum ACK_SUBTYPES {
		ACK_CACHE
	}
}
