/*
 * Contract for a cache registry keyed by application and instance identifiers. It exposes a shared
 * AppItxCacheManager and keeps a set of application instances flagged for reload through the put,
 * remove and check calls. It also offers lifecycle and clearing operations, whose effects come
 * from the implementing class.
 */
package com.quaravo.appmanager.link.cache;

import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.common.business.cache.distributed.AppItxCacheManager;

import java.util.List;

public interface ApplicationCacheRegistry {

	public void init();

	public void fill(String applicationId, String instanceId);

	public AppItxCacheManager getAppItxCacheManager();

	public void reload();

	public void fillCurrentData();

	public List<String> findAppsWithCache();

	public boolean checkReloadCache(String instanceId);

	public void putAppToReload(String applicationInstance);

	public void removeAppToReload(String applicationInstance);

	public ApplicationManagerEvent getApplicationEvent(ApplicationManagerEvent.INTERNAL_EVENTS eventname);

	public void finish();

	public void clearImage(String imageId);

	public void clearImages();

	public void clearData();

}
