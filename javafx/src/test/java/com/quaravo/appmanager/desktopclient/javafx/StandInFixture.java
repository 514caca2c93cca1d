package com.quaravo.appmanager.desktopclient.javafx;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaravo.appmanager.desktopclient.api.ManageExceptionCallBack;
import com.quaravo.appmanager.link.exceptions.ImposibleStartApplicationException;
import com.quaravo.appmanager.link.exceptions.NoLoggedAsAllowedException;
import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.standin.ApplicationManagerStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;

/**
 * Starts the JavaFX toolkit and the Application Manager stand-in on a free loopback port, as a
 * managed application finds them.
 */
final class StandInFixture {

	final ByteArrayOutputStream log = new ByteArrayOutputStream();
	final ApplicationManagerStandIn standIn;

	StandInFixture(Properties settings) throws Exception {
		CountDownLatch started = new CountDownLatch(1);
		// Platform.startup may run only once per JVM, so a second fixture in the same JVM fails
		// here.
		Platform.startup(started::countDown);
		assertTrue(started.await(10, TimeUnit.SECONDS));
		// Auto-flush pushes each printed line into the buffer at once, so log() sees calls as soon
		// as they are logged.
		standIn = new ApplicationManagerStandIn(settings, new PrintStream(log, true));
		int port = freePort();
		standIn.start(port);
		// These JVM-wide properties are set only after the registry is bound, and nothing here
		// clears them.
		System.setProperty("jnlp.com.quaravo.appmanager.link.managedApp", "true");
		System.setProperty("jnlp.rmiPort", String.valueOf(port));
	}

	static int freePort() throws Exception {
		// Port 0 lets the system pick a free port on loopback; closing the socket on return frees
		// it for the registry.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	String log() {
		return log.toString();
	}

	/**
	 * Checks up to 200 times at 50 ms intervals, about 10 s, then asserts once more so a failure
	 * carries the message.
	 */
	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean(), what);
	}

	/**
	 * A callback that records which of its methods each refusal reached.
	 */
	static final class Refusals implements ManageExceptionCallBack {

		/**
		 * A blocking queue lets next() wait for a refusal added on another thread.
		 */
		final BlockingQueue<RuntimeException> received = new LinkedBlockingQueue<>();

		@Override
		public void handleNoLoggedAsAllowedException(NoLoggedAsAllowedException exception) {
			received.add(exception);
		}

		@Override
		public void handleImposibleStartApplicationException(ImposibleStartApplicationException exception) {
			received.add(exception);
		}

		@Override
		public void handleUnknownApplicationManagerException(UnknownApplicationManagerException exception) {
			received.add(exception);
		}

		/**
		 * Gives null if no refusal arrives within 10 seconds.
		 */
		RuntimeException next() throws InterruptedException {
			return received.poll(10, TimeUnit.SECONDS);
		}
	}
}
