/*
 * Stand-in for the maker's distributed cache library, which no registry serves: the link only names
 * the type and calls none of its members.
 */
package com.quaravo.common.business.cache.distributed;

import java.io.Serializable;

/**
 * Cache information that the Application Manager may hand to an application over RMI.
 */
public class AppItxCacheManager implements Serializable {

	private static final long serialVersionUID = 1L;
}
