/*
 * Checks how the client factory picks its implementation. With no integration type set, it looks
 * for a client class this module lacks and wraps the lookup failure; type names resolve
 * case-sensitively.
 */
package com.quaravo.appmanager.desktopclient.api;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quaravo.appmanager.link.exceptions.UnknownApplicationManagerException;

import org.junit.jupiter.api.Test;

class ApplicationManagerClientFactoryTest {

	@Test
	void aClientClassThatIsNotThereEndsInUnknownApplicationManagerException() {
		// Without the type property the SWT package is asked for, and it is not in this project.
		UnknownApplicationManagerException e = assertThrows(UnknownApplicationManagerException.class,
				ApplicationManagerClientFactory::getInstance);
		// The wrapped cause shows the failure came from loading the class, not from building the
		// client.
		assertInstanceOf(ClassNotFoundException.class, e.getCause());
	}

	@Test
	void onlyTheExactTypeNameSelectsJavaFx() {
		assertSame(ApplicationManagerIntegrationType.JAVAFX, ApplicationManagerIntegrationType.resolve("JAVAFX"));
		// Lowercase "javafx" does not match, so it falls back to SWT, just as the unknown name
		// "QT" does.
		assertSame(ApplicationManagerIntegrationType.SWT, ApplicationManagerIntegrationType.resolve("javafx"));
		assertSame(ApplicationManagerIntegrationType.SWT, ApplicationManagerIntegrationType.resolve("QT"));
	}
}
