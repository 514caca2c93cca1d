/*
 * Runs a single-window JavaFX program joined to the Application Manager through the client the
 * factory returns. start sets the client up in a fixed order: init with the application id, report
 * the window as a screen, register the GREETING listener, and then enable event processing. The
 * button builds a GREETING event with one record and sends it to the application id typed in the
 * field, and a callback reports refusals. Listener output, send notices and refusals all go
 * through show into the text area. Hiding the stage closes the screen and finishes the client.
 */
package com.quaravo.appmanager.example;

import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClient;
import com.quaravo.appmanager.desktopclient.api.ApplicationManagerClientFactory;
import com.quaravo.appmanager.desktopclient.api.ManageExceptionCallBack;
import com.quaravo.appmanager.link.exceptions.ImposibleStartApplicationException;
import com.quaravo.appmanager.link.exceptions.NoLoggedAsAllowedException;
import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent;
import com.quaravo.appmanager.link.types.ApplicationManagerEventRecord;
import com.quaravo.appmanager.link.types.ScreenKey;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * A JavaFX application that joins the Application Manager: one window, reported as a screen, that
 * shows the GREETING events it receives and sends one to the application named in its field.
 */
public class ExampleApplication extends Application {

	private static final String EVENT_NAME = "GREETING";
	private static final ScreenKey SCREEN = new ScreenKey("main");

	private final TextArea events = new TextArea();
	private ApplicationManagerClient client;
	private String appId;

	@Override
	public void start(Stage stage) {
		// The id comes from the jnlp.appId system property, or is ExampleApp when that is absent;
		// it also fills the destination field, so by default the program greets itself.
		appId = System.getProperty("jnlp.appId", "ExampleApp");
		client = ApplicationManagerClientFactory.getInstance();
		client.init(appId);
		client.openScreen(SCREEN);
		// The listener reads the "text" field of the event's first record, which is the field send
		// puts there.
		client.registerApplicationManagerEventListener(EVENT_NAME, SCREEN, event -> show("Received " + event.getName()
				+ " from " + event.getSenderApplicationKey() + ": " + event.getRecords().get(0).getFieldValue("text")));
		// Called after the listener is registered; the client holds incoming events until this
		// call.
		client.enableEventProcessing();

		TextField destination = new TextField(appId);
		Button send = new Button("Send " + EVENT_NAME);
		send.setOnAction(e -> send(destination.getText().trim()));
		events.setEditable(false);
		// The label reflects whether the client from the factory is a managed one.
		Label mode = new Label(client.isManaged() ? "Managed by the Application Manager as " + appId : "Not managed");
		VBox root = new VBox(8, mode, new HBox(8, new Label("Destination application:"), destination, send), events);
		VBox.setVgrow(events, Priority.ALWAYS);
		root.setPadding(new Insets(10));
		stage.setTitle("Example application");
		stage.setScene(new Scene(root, 600, 320));
		// Runs when the window is hidden: the screen opened in start is reported closed, then the
		// client is finished.
		stage.setOnHidden(e -> {
			client.closeScreen(SCREEN);
			client.finish();
		});
		stage.show();
	}

	private void send(String destination) {
		// The event names this application and screen as its sender; the destination appears only
		// in the sendEvent call.
		ApplicationManagerEvent event = new ApplicationManagerEvent(EVENT_NAME, new ApplicationKey(appId), SCREEN);
		ApplicationManagerEventRecord record = new ApplicationManagerEventRecord();
		record.addField("text", "Hello from " + appId);
		event.addRecord(record);
		show("Sending " + EVENT_NAME + " to " + destination);
		// Refusals reach the callback, one handler per exception type, rather than being thrown to
		// this method.
		client.sendEvent(new ApplicationKey(destination), SCREEN, event, new ManageExceptionCallBack() {
			@Override
			public void handleNoLoggedAsAllowedException(NoLoggedAsAllowedException exception) {
				show("Refused, no logged as allowed: " + exception.getMessage());
			}

			@Override
			public void handleImposibleStartApplicationException(ImposibleStartApplicationException exception) {
				show("Refused, the application cannot be reached: " + exception.getMessage());
			}

			@Override
			public void handleUnknownApplicationManagerException(UnknownApplicationManagerException exception) {
				show("Failed: " + exception.getMessage());
			}
		});
	}

	private void show(String line) {
		// runLater puts the append on the JavaFX thread, so show can be called from any thread,
		// such as one running the sendEvent callback.
		Platform.runLater(() -> events.appendText(line + "\n"));
	}

	public static void main(String[] args) {
		launch(args);
	}
}
