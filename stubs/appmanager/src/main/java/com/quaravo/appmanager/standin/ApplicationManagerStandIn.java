/*
 * Stand-in for the Application Manager, the launcher program that is not in this project and is
 * not rebuilt: it plays the manager's side of the RMI link on loopback, prints every call it
 * receives, and answers from a plain properties settings file.
 */
package com.quaravo.appmanager.standin;

import com.quaravo.appmanager.link.exceptions.ImposibleStartApplicationException;
import com.quaravo.appmanager.link.exceptions.NoLoggedAsAllowedException;
import com.quaravo.appmanager.link.ri.ApplicationManagerRemoteService;
import com.quaravo.appmanager.link.ri.ApplicationRemoteService;
import com.quaravo.appmanager.link.ri.LinkConstants;
import com.quaravo.appmanager.link.types.AppInfo;
import com.quaravo.appmanager.link.types.ApplicationConfiguration;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ApplicationManagerEventRecord;
import com.quaravo.appmanager.link.types.ApplicationManagerEventSubscriber;
import com.quaravo.appmanager.link.types.ScreenKey;
import com.quaravo.appmanager.link.util.ConfigurationParameterNames;
import com.quaravo.appmanager.link.util.Constants;
import com.quaravo.common.business.cache.distributed.AppItxCacheManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads these settings:
 * <ul>
 * <li>{@code configuration.ID=v1,v2}: a property of the default configuration, and
 * {@code nonPersonalizable=ID,...} the ids in it that are not personalizable;</li>
 * <li>{@code useDefaultConfiguration=APP,...}, {@code withCache=APP,...}, {@code noLoggedAs=APP,...}:
 * the applications that inherit the default configuration, that have a cache, and that refuse
 * events from callers logged as another user;</li>
 * <li>{@code userLoggedAs.APP=USER}: the user an application runs logged as;</li>
 * <li>{@code subscribers.EVENT=APP/SCREEN,...}: the subscribers of an event.</li>
 * </ul>
 */
public class ApplicationManagerStandIn implements ApplicationManagerRemoteService {

	private static final String CONFIGURATION_PREFIX = "configuration.";

	private final Properties settings;
	private final PrintStream log;
	private final Map<String, ApplicationRemoteService> applications = new ConcurrentHashMap<String, ApplicationRemoteService>();
	private final Set<ScreenKey> openScreens = ConcurrentHashMap.newKeySet();
	/**
	 * The events addressed to the manager itself.
	 */
	private final List<ApplicationManagerEvent> managerEvents = new CopyOnWriteArrayList<ApplicationManagerEvent>();

	public ApplicationManagerStandIn(Properties settings, PrintStream log) {
		this.settings = settings;
		this.log = log;
	}

	/**
	 * Creates an RMI registry on the port and binds this service in it.
	 */
	public void start(int port) throws RemoteException {
		Registry registry = LocateRegistry.createRegistry(port);
		registry.rebind(LinkConstants.APP_MANAGER_REMOTE_SERVICE_NAME, UnicastRemoteObject.exportObject(this, 0));
	}

	public List<ApplicationManagerEvent> getManagerEvents() {
		return managerEvents;
	}

	@Override
	public void registerApplicationRemoteService(ApplicationKey applicationKey,
			ApplicationRemoteService applicationRemoteService) {
		log.println("registerApplicationRemoteService " + applicationKey);
		applications.put(applicationKey.getAppId(), applicationRemoteService);
	}

	@Override
	public void removeApplicationRemoteService(ApplicationKey applicationKey) {
		log.println("removeApplicationRemoteService " + applicationKey);
		applications.remove(applicationKey.getAppId());
	}

	@Override
	public List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribers(String eventName) {
		log.println("findApplicationManagerEventSubscribers " + eventName);
		return subscribers(eventName, "");
	}

	/**
	 * Called as (event name, application id, screen id): keeps the subscribers whose screen id starts
	 * with the last argument.
	 */
	@Override
	public List<ApplicationManagerEventSubscriber> findApplicationManagerEventSubscribers(String eventName,
			String appId, String screenIdStart) {
		log.println("findApplicationManagerEventSubscribers " + eventName + " " + appId + " " + screenIdStart);
		return subscribers(eventName, screenIdStart);
	}

	private List<ApplicationManagerEventSubscriber> subscribers(String eventName, String screenIdStart) {
		List<ApplicationManagerEventSubscriber> subscribers = new ArrayList<ApplicationManagerEventSubscriber>();
		for (String subscriber : list("subscribers." + eventName)) {
			String[] parts = subscriber.split("/", 2);
			if (parts[1].startsWith(screenIdStart)) {
				subscribers.add(new ApplicationManagerEventSubscriber(new ApplicationKey(parts[0]), parts[0],
						new ScreenKey(parts[1]), parts[1]));
			}
		}
		return subscribers;
	}

	/**
	 * Keeps an event addressed to the manager; hands any other to the application it names.
	 */
	@Override
	public void sendEvent(ApplicationKey applicationKey, ScreenKey screenKey, ApplicationManagerEvent event)
			throws RemoteException {
		String appId = applicationKey.getAppId();
		log.println("sendEvent to " + applicationKey + " screen " + screenKey + ": " + describe(event));
		if (Constants.MANAGER_APPLICATION_APP.equals(appId)) {
			managerEvents.add(event);
			return;
		}
		if (list("noLoggedAs").contains(appId)) {
			throw new NoLoggedAsAllowedException();
		}
		ApplicationRemoteService application = applications.get(appId);
		if (application == null) {
			throw new ImposibleStartApplicationException("No application registered with id " + appId);
		}
		application.handleEvent(screenKey, event);
	}

	@Override
	public void openScreen(ScreenKey screenKey) {
		log.println("openScreen " + screenKey);
		openScreens.add(screenKey);
	}

	@Override
	public void closeScreen(ScreenKey screenKey) {
		log.println("closeScreen " + screenKey);
		openScreens.remove(screenKey);
	}

	@Override
	public void fail(String errorMessage) {
		log.println("fail " + errorMessage);
	}

	@Override
	public ApplicationConfiguration findDefaultApplicationConfiguration() {
		log.println("findDefaultApplicationConfiguration");
		Map<String, String[]> properties = new HashMap<String, String[]>();
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith(CONFIGURATION_PREFIX)) {
				properties.put(key.substring(CONFIGURATION_PREFIX.length()), list(key).toArray(new String[0]));
			}
		}
		return new ApplicationConfiguration(properties, new HashSet<String>(list("nonPersonalizable")),
				new HashMap<String, String[]>(properties));
	}

	@Override
	public AppItxCacheManager getAppItxCacheManager() {
		log.println("getAppItxCacheManager");
		return null;
	}

	@Override
	public boolean isAppWithCache(String appId) {
		log.println("isAppWithCache " + appId);
		return list("withCache").contains(appId);
	}

	@Override
	public AppInfo findAppInfo(String appId) {
		log.println("findAppInfo " + appId);
		AppInfo appInfo = new AppInfo(appId);
		appInfo.setUseDefaultConfiguration(list("useDefaultConfiguration").contains(appId));
		appInfo.setUserLoggedAs(settings.getProperty("userLoggedAs." + appId));
		appInfo.getOpenedScreens().addAll(openScreens);
		return appInfo;
	}

	/**
	 * Sends an event to a registered application as the manager does. The command is the
	 * application id, the event name, optionally the screen id ("-" for none), then field=value
	 * pairs that go into one record.
	 */
	public void command(String line) throws RemoteException {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			log.println("Usage: APP_ID EVENT_NAME [SCREEN_ID|-] [FIELD=VALUE ...]");
			return;
		}
		ApplicationRemoteService application = applications.get(words[0]);
		if (application == null) {
			log.println("No application registered with id " + words[0]);
			return;
		}
		ApplicationManagerEvent event = new ApplicationManagerEvent(words[1],
				new ApplicationKey(Constants.MANAGER_APPLICATION_APP), null);
		ScreenKey screenKey = null;
		ApplicationManagerEventRecord record = new ApplicationManagerEventRecord();
		for (int i = 2; i < words.length; i++) {
			int equals = words[i].indexOf('=');
			if (equals > 0) {
				record.addField(words[i].substring(0, equals), words[i].substring(equals + 1));
			} else if (i == 2 && !"-".equals(words[i])) {
				screenKey = new ScreenKey(words[i]);
			}
		}
		if (!record.getFieldNames().isEmpty()) {
			event.addRecord(record);
		}
		log.println("handleEvent to " + words[0] + " screen " + screenKey + ": " + describe(event));
		application.handleEvent(screenKey, event);
	}

	private static String describe(ApplicationManagerEvent event) {
		StringBuilder text = new StringBuilder(event.getName()).append(" from ")
				.append(event.getSenderApplicationKey()).append(" screen ").append(event.getSenderScreenKey());
		for (ApplicationManagerEventRecord record : event.getRecords()) {
			Map<String, String> fields = new TreeMap<String, String>();
			for (String field : record.getFieldNames()) {
				Serializable value = record.getFieldValue(field);
				fields.put(field, value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
			}
			text.append(" record ").append(fields);
		}
		return text.toString();
	}

	private List<String> list(String key) {
		String value = settings.getProperty(key, "").trim();
		return value.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(value.split("\\s*,\\s*"));
	}

	/**
	 * Starts the stand-in on the port in jnlp.rmiPort, with the settings file named by the optional
	 * argument, then reads commands from standard input.
	 */
	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		if (args.length > 0) {
			try (InputStream in = new FileInputStream(args[0])) {
				settings.load(in);
			}
		}
		int port = Integer.getInteger(ConfigurationParameterNames.RMI_PORT_PARAMETER, LinkConstants.DEFAULT_RMI_REGISTRY_PORT);
		ApplicationManagerStandIn standIn = new ApplicationManagerStandIn(settings, System.out);
		standIn.start(port);
		System.out.println("Application Manager stand-in on port " + port);
		BufferedReader commands = new BufferedReader(new InputStreamReader(System.in));
		for (String line = commands.readLine(); line != null; line = commands.readLine()) {
			if (!line.trim().isEmpty()) {
				try {
					standIn.command(line);
				} catch (RemoteException e) {
					System.out.println("Could not hand the event over: " + e);
				}
			}
		}
	}
}
