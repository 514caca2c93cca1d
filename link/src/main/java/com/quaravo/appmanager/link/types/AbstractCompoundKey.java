package com.quaravo.appmanager.link.types;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This abstract class wraps the functionality of a compound key. Holds an
 * ordered list of simple keys which compose such compound key. Also implements
 * several utilities for compound keys.
 * 
 */
public abstract class AbstractCompoundKey implements Serializable {

	private static final long serialVersionUID = -4907468338938495644L;

	/**
	 * Wrapping all the simple keys which build the compound key and sorting them
	 * as they were provided.
	 */
	private final String[] simpleKeys;

	/**
	 * It is the only available constructor, just allowing the initialization of
	 * the internal structures.
	 *
	 * @param simpleKeys The simple keys that are going to be used to build the compound key.
	 */
	AbstractCompoundKey(String... simpleKeys) {

		super();

		// The caller's array is copied, so later changes to the varargs array passed in do not
		// alter this key or its hash code.
		this.simpleKeys = new String[simpleKeys.length];
		for (int i = 0; i < simpleKeys.length; i++) {
			this.simpleKeys[i] = simpleKeys[i];
		}
	}

	/**
	 * Allows the retrieving of the simple key located in a specific position.
	 *
	 * @param position Position of the simple key in the internal structure. 
	 * @return The simple key requested. 
	 */
	protected final String getSimpleKey(int position) {

		// A position past the end gives null rather than an exception, so a one-part key answers
		// null for its second part. A negative position still throws.
		if (position >= this.simpleKeys.length) {

			return null;

		} else {

			return this.simpleKeys[position];
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {

		final int prime = 31;
		int result = 1;
		// The hash depends on the content and order of the parts, matching equals, so keys built
		// from equal strings are interchangeable as map keys.
		result = prime * result + Arrays.hashCode(simpleKeys);

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class check, so an ApplicationKey and a ScreenKey holding the same strings are
		// never equal.
		if (getClass() != obj.getClass()) {
			return false;
		}

		AbstractCompoundKey other = (AbstractCompoundKey)obj;
		if (!Arrays.equals(simpleKeys, other.simpleKeys)) {
			return false;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {

		String keyAsString = new String();

		// Parts are joined with ':', for example "app:1" for two parts. A key built with no parts
		// throws here when indexing position -1.
		for (int i = 0; i < this.simpleKeys.length -1; i++) {
			keyAsString += this.simpleKeys[i] + ":";
		}

		keyAsString += this.simpleKeys[this.simpleKeys.length -1];

		return keyAsString;
	}	

}
