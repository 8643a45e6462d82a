/*
 * Checks how CustomLoggerModel renders itself: toString joins the fields with pipes in header
 * order, writes null fields as "null" and ends with the exception detail. getLogType stays null
 * when the level is a plain log4j Level rather than a QuavidexLevel.
 */
package com.quavidex.custom.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import org.apache.log4j.Level;
import org.junit.Test;

public class CustomLoggerModelTest {

	@Test
	public void toStringFollowsTheHeaderOrderWithNullsAndTheExceptionDetail() {
		IOException closed = new IOException("closed");
		closed.setStackTrace(new StackTraceElement[] { new StackTraceElement("com.a.B", "run", "B.java", 42) });
		CustomLoggerModel model = new CustomLoggerModel(QuavidexLevel.WARN, "Auth", null, "user", "s", "Login",
				"Failure", "msg", "admin/login", "500", closed);

		// The exception column begins with a space, then the class and message, then the first
		// stack frame as class and line number.
		assertEquals("WARN|Auth|null|user|s|Login|Failure|msg|admin/login|500| java.io.IOException : closed at (com.a.B : 42 )",
				model.toString());

		// With no frames left, the whole " at (...)" part is dropped.
		closed.setStackTrace(new StackTraceElement[0]);
		assertEquals("WARN|Auth|null|user|s|Login|Failure|msg|admin/login|500| java.io.IOException : closed",
				new CustomLoggerModel(QuavidexLevel.WARN, "Auth", null, "user", "s", "Login", "Failure", "msg",
						"admin/login", "500", closed).toString());
	}

	@Test
	public void levelOutsideQuavidexLevelLeavesNoLogType() {
		assertNull(new CustomLoggerModel(Level.ERROR, "Auth", null, null, null, null, null, "msg", null, null, null)
				.getLogType());
	}
}
