/*
 * Drives SimplePatternLayout and SimpleJSONLayout, either directly or through a WriterAppender,
 * and checks the text they produce. Both layouts pull configured fields from log4j's MDC, which is
 * per thread, so each test starts from an empty MDC.
 */
package com.quavidex.custom.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Before;
import org.junit.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * SimplePatternLayout and SimpleJSONLayout on one event, whose MDC fields are this thread's.
 */
public class LayoutTest {

	private final LoggingEvent event = new LoggingEvent(Logger.class.getName(), Logger.getLogger("test"),
			QuavidexLevel.INFO, "msg", null);

	@Before
	public void clearMdc() {
		MDC.clear();
	}

	@Test
	public void patternFieldsFollowTheConfiguredOrderAndMissingOnesDependOnTheSeparator() {
		SimplePatternLayout layout = new SimplePatternLayout();
		// The quoted 'T' is a literal in the date pattern, so the timestamp column is always T and
		// the expected strings stay fixed.
		layout.setDateTimeFormat("'T'");
		// Names are trimmed and the blank entry is dropped. Output follows this list, not the
		// order in which the MDC values were put.
		layout.setMdcFieldsToLog(" a, ,b ");
		MDC.put("b", "B");
		MDC.put("a", "A");
		assertEquals("T|A|B|msg\n", layout.format(event));

		MDC.remove("b");
		// A missing MDC field prints empty under the default pipe separator but as null once
		// another separator is set.
		assertEquals("T|A||msg\n", layout.format(event));
		layout.setSeperator(";");
		assertEquals("T;A;null;msg\n", layout.format(event));
	}

	@Test
	public void jsonKeysKeepTheirOrderAndFixedKeysKeepTheirValues() {
		SimpleJSONLayout layout = new SimpleJSONLayout();
		layout.setApplicationCode("YY");
		// ApplicationCode is both listed as an MDC field and set in the MDC, yet the fixed key
		// keeps YY, appears once, and comes before the MDC-driven Kpi.
		layout.setMdcFieldsToLog("Kpi, ApplicationCode");
		MDC.put("ApplicationCode", "other");
		MDC.put("Kpi", "Auth");
		JsonObject json = JsonParser.parseString(layout.format(event)).getAsJsonObject();

		assertEquals(Arrays.asList("DateTime", "ApplicationCode", "ApplicationNgoCode", "Kpi", "message"),
				new ArrayList<String>(json.keySet()));
		assertEquals("YY", json.get("ApplicationCode").getAsString());
		assertEquals("Auth", json.get("Kpi").getAsString());
	}

	@Test
	public void jsonTimeIsConvertedFromUtcToTheGivenZone() {
		// Noon UTC plus the +5:30 offset of Asia/Kolkata gives 17:30 the same day.
		assertEquals("2026-01-01 17:30:00", new SimpleJSONLayout()
				.getTimeBasedOnZone(Date.from(Instant.parse("2026-01-01T12:00:00Z")), "Asia/Kolkata"));
	}

	private static String writtenWithThrowable(org.apache.log4j.Layout layout) {
		StringWriter written = new StringWriter();
		// A logger named after each layout class gets its own single appender. Turning additivity
		// off keeps the root logger's appenders from also writing the event.
		Logger logger = Logger.getLogger("throwable." + layout.getClass().getName());
		logger.setAdditivity(false);
		logger.addAppender(new WriterAppender(layout, written));
		logger.error("msg", new IllegalStateException("bad"));
		return written.toString();
	}

	@Test
	public void appendersKeepTheStackTraceOfAnEventWithAThrowable() {
		String pattern = writtenWithThrowable(new SimplePatternLayout());
		assertTrue(pattern, pattern.contains("|msg\njava.lang.IllegalStateException: bad\n\tat "));

		JsonObject json = JsonParser.parseString(writtenWithThrowable(new SimpleJSONLayout())).getAsJsonObject();
		assertTrue(json.toString(), json.get("throwable").getAsString().startsWith("java.lang.IllegalStateException: bad\n\tat "));
	}
}
