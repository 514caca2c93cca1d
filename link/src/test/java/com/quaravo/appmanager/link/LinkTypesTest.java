/*
 * Checks the link's value types one by one. It covers which field values an event record accepts,
 * how compound keys compare and print, and how internal event names resolve. It also covers how a
 * notification reads integer variables and compares by id, and how an inner throwable is found in
 * a chain of causes. Each test builds its own objects, so they share no state.
 */
package com.quaravo.appmanager.link;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaravo.appmanager.link.exceptions.ExceptionsUtility;
import com.quaravo.appmanager.link.exceptions.ImposibleStartApplicationException;
import com.quaravo.appmanager.link.exceptions.NoLoggedAsAllowedException;
import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;
import com.quaravo.appmanager.link.notifications.NotificationDTO;
import com.quaravo.appmanager.link.types.ApplicationKey;
import com.quaravo.appmanager.link.types.ApplicationManagerEvent.INTERNAL_EVENTS;
import com.quaravo.appmanager.link.types.ApplicationManagerEventRecord;
import com.quaravo.appmanager.link.types.ScreenKey;

import java.io.Serializable;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Date;

import org.junit.jupiter.api.Test;

class LinkTypesTest {

	@Test
	void recordAdmitsOnlyWrappersStringsAndBigDecimalsAndArraysOfThem() {
		ApplicationManagerEventRecord record = new ApplicationManagerEventRecord();
		// 7 and 'c' are autoboxed to Integer and Character, the wrapper types a record accepts.
		record.addField("int", 7);
		record.addField("char", 'c');
		record.addField("text", "hello");
		record.addField("amount", new BigDecimal("1.50"));
		// A mixed array is accepted when every element is an accepted type.
		record.addField("mixed", new Serializable[] { 1L, "two", Boolean.TRUE });
		assertEquals(new BigDecimal("1.50"), record.getFieldValue("amount"));
		assertEquals(5, record.getFieldNames().size());

		assertThrows(UnknownApplicationManagerException.class, () -> record.addField("date", new Date()));
		assertThrows(UnknownApplicationManagerException.class,
				() -> record.addField("dates", new Serializable[] { "ok", new Date() }));
		// An anonymous subclass of BigDecimal is rejected, so the check is on the exact class and
		// not on instanceof.
		assertThrows(UnknownApplicationManagerException.class, () -> record.addField("big", new BigDecimal("2") {
		}));
		assertNull(record.getFieldValue("dates"));
		// The rejected calls leave the count at the five fields added before them.
		assertEquals(5, record.getFieldNames().size());
	}

	@Test
	void compoundKeysCompareAndPrintByTheirParts() {
		assertEquals(new ApplicationKey("app", "1"), new ApplicationKey("app", "1"));
		assertEquals(new ApplicationKey("app", "1").hashCode(), new ApplicationKey("app", "1").hashCode());
		assertNotEquals(new ApplicationKey("app", "1"), new ApplicationKey("app", "2"));
		// A key of another type with the same id is not equal.
		assertNotEquals(new ApplicationKey("app"), new ScreenKey("app"));
		// An ApplicationKey prints as id:instance; a ScreenKey built from one part prints just its
		// id and has a null instance id.
		assertEquals("app:1", new ApplicationKey("app", "1").toString());
		assertEquals("main", new ScreenKey("main").toString());
		assertNull(new ScreenKey("main").getScreenInstanceId());
	}

	@Test
	void internalEventNamesResolveOrGiveNull() {
		assertSame(INTERNAL_EVENTS.METRICS, INTERNAL_EVENTS.value("METRICS"));
		// An unknown name gives null rather than the exception Enum.valueOf would throw.
		assertNull(INTERNAL_EVENTS.value("GREETING"));
		assertFalse(INTERNAL_EVENTS.PING.isInterceptable());
		assertTrue(INTERNAL_EVENTS.APPLICATION_SHUTDOWN.isInterceptable());
	}

	@Test
	void notificationReadsSingleIntegerVariablesAndIsIdentifiedById() {
		NotificationDTO notification = new NotificationDTO();
		notification.getEnviromentVariables().put("one", new Serializable[] { "42" });
		notification.getEnviromentVariables().put("two", new Serializable[] { "1", "2" });
		// A variable holding one value "42" parses to 42; one with two values and a missing one
		// both give null.
		assertEquals(42, notification.getIntegerFromEnviromentVariables("one"));
		assertNull(notification.getIntegerFromEnviromentVariables("two"));
		assertNull(notification.getIntegerFromEnviromentVariables("missing"));

		notification.setNotificationId(5L);
		notification.setTitle("a");
		NotificationDTO same = new NotificationDTO();
		same.setNotificationId(5L);
		same.setTitle("b");
		// The titles differ, yet the notifications are equal with equal hash codes, because only
		// the id is compared.
		assertEquals(notification, same);
		assertEquals(notification.hashCode(), same.hashCode());
		same.setNotificationId(6L);
		assertNotEquals(notification, same);
	}

	@Test
	void innerThrowableIsFoundInTheChainOfCauses() {
		NoLoggedAsAllowedException cause = new NoLoggedAsAllowedException();
		// The chain runs UnknownApplicationManagerException, then RemoteException, then the
		// NoLoggedAsAllowedException cause.
		Throwable chain = new UnknownApplicationManagerException(new RemoteException("remote", cause));
		assertSame(cause, ExceptionsUtility.getInnerThrowable(NoLoggedAsAllowedException.class, chain));
		// The search starts at the throwable itself, so a match at the outer level returns the
		// chain.
		assertSame(chain, ExceptionsUtility.getInnerThrowable(UnknownApplicationManagerException.class, chain));
		assertNull(ExceptionsUtility.getInnerThrowable(ImposibleStartApplicationException.class, chain));
	}
}
