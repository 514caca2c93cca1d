/*
 * Answers an incoming app manager event by gathering metrics in the background and sending them to
 * the manager application as a METRICS event. handleEvent passes an anonymous
 * MetricsCollectorState to MetricsCollectorService.execute. When a permit is obtained, execute
 * returns once the collector thread has started, and onFinish later runs on that thread. Without a
 * permit, onFinish runs synchronously inside execute. The first record of the incoming event
 * becomes the header of the reply, followed by one record holding every metric as a field.
 */
package com.quaravo.appmanager.monitoring.listeners;

import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClient;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClientFactory;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerEventListener;
import com.quaravo.appmanager.desktopclient.api.ManageExceptionCallBack;
import com.quaravo.appmanager.link.exceptions.ApplicationManagerException;
import com.quaravo.appmanager.link.exceptions.ImposibleStartApplicationException;
import com.quaravo.appmanager.link.exceptions.NoLoggedAsAllowedException;
import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ApplicationManagerEventRecord;
import com.quaravo.appmanager.link.util.Constants;
import com.quaravo.appmanager.monitoring.metrics.collector.MetricsCollectorService;
import com.quaravo.appmanager.monitoring.metrics.collector.MetricsCollectorState;

import java.io.Serializable;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetricsMonitoringListener implements ApplicationManagerEventListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(MetricsMonitoringListener.class);

	public void handleEvent(final ApplicationManagerEvent event) throws ApplicationManagerException {
		// Events without records are ignored, which also guarantees that get(0) in the callback
		// has a record to read.
		if(event != null && (event.getRecords() != null && !event.getRecords().isEmpty())) {
			if(LOGGER.isDebugEnabled()) {
				LOGGER.debug("Executing monitoring listener");
			}

			//Create metric collector service and collect metrics
			MetricsCollectorService.execute(new MetricsCollectorState() {
				@Override
				public void onFinish(final Map<String, Serializable> result) {
					//If result is null or empty, do not send event
					if(result != null && !result.isEmpty()) {
						//Add metrics result in body record
						final ApplicationManagerEventRecord bodyRecord = new ApplicationManagerEventRecord();
						for(Map.Entry<String, Serializable> entry : result.entrySet()) {
							bodyRecord.addField(entry.getKey(), entry.getValue());
						}
						//Add metrics to apmanger event
						final ApplicationManagerEvent ackEvent = new ApplicationManagerEvent(ApplicationManagerEvent.INTERNAL_EVENTS.METRICS.toString(), null, null);
						ackEvent.addRecord(event.getRecords().get(0));
						ackEvent.addRecord(bodyRecord);
						//Send acknowledge to app manager
						LOGGER.info("Metrics collection successful with header '{}'. Sending result to app manager...", event.getRecords().get(0));
						ApplicationManagerClient applicationManagerClient = ApplicationManagerClientFactory.getInstance();
						// The three exception handlers have empty bodies, so those failures stop
						// here with no logging or retry.
						applicationManagerClient.sendEvent(new ApplicationKey(Constants.MANAGER_APPLICATION_APP), null, ackEvent, new ManageExceptionCallBack() {
							@Override
							public void handleUnknownApplicationManagerException(final UnknownApplicationManagerException e) {}
							@Override
							public void handleNoLoggedAsAllowedException(final NoLoggedAsAllowedException e) {}
							@Override
							public void handleImposibleStartApplicationException(final ImposibleStartApplicationException e) {}
						});
					}
				}
			});

		}
	}

}
