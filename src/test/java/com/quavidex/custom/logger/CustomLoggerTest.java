/*
 * Runs CustomLogger end to end against the shipped property file, then reads back the
 * pipe-separated quavidex.log and the one-JSON-object-per-line quavidex.json under logs/. Each
 * test tags its messages with System.nanoTime, so lines left by earlier runs or by other tests are
 * not mistaken for its own. Initialization happens once for the class, since a second call is
 * refused.
 */
package com.quavidex.custom.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Level;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Runs CustomLogger on the shipped property file and reads what its appenders write.
 */
public class CustomLoggerTest {

	@BeforeClass
	public static void initializeOnce() {
		CustomLogger.initialize("src/main/resources/custom_log4j.properties");
	}

	private static List<String> lines(String file) throws IOException {
		return Files.readAllLines(Paths.get("logs", file), StandardCharsets.UTF_8);
	}

	/**
	 * Returns the first line containing the message and fails the test when no line does; the
	 * match is by substring, so the unique suffix in each message matters.
	 */
	private static String lineWith(String file, String message) throws IOException {
		for (String line : lines(file)) {
			if (line.contains(message)) {
				return line;
			}
		}
		throw new AssertionError(message + " not in " + file);
	}

	private static JsonObject jsonWith(String message) throws IOException {
		return JsonParser.parseString(lineWith("quavidex.json", message)).getAsJsonObject();
	}

	@Test
	public void logWritesTheHeaderColumnsAndOnlyQuavidexLevelsToTheFile() throws IOException {
		String message = "entry-" + System.nanoTime();
		CustomLogger.log(QuavidexLevel.INFO, "Auth", "10.0.0.1", "user", "abc", "Login", "Success", message,
				"admin/login", "200", new IOException("closed"), "1", "5");
		CustomLogger.log(QuavidexLevel.DEBUG, "Auth", "10.0.0.1", "user", "abc", "Login", "Success", message + "-debug",
				"admin/login", "200", null, "1", "5");
		CustomLogger.log(Level.INFO, "Auth", "10.0.0.1", "user", "abc", "Login", "Success", message + "-log4j",
				"admin/login", "200", null, "1", "5");
		CustomLogger.log(null, "Auth", "10.0.0.1", "user", "abc", "Login", "Success", message + "-none",
				"admin/login", "200", null, "1", "5");

		List<String> lines = lines("quavidex.log");
		assertEquals("Date_Time|Log_Type|Module_Name|Source_IP|Username|SessionId|Activity_Performed|Activity_Status|"
				+ "Activity_Message|EndPoint_URL|Response_Code|Exception", lines.get(0));
		// The -1 limit keeps trailing empty columns, and subList(1, ...) skips the Date_Time
		// column, whose value changes on every run.
		String[] columns = lineWith("quavidex.log", message).split("\\|", -1);
		// The SessionId column holds a fixed 64-hex-character value in place of the abc passed in,
		// and the exception column carries only the exception message after a space.
		assertEquals(Arrays.asList("INFO", "Auth", "10.0.0.1", "user",
				"ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", "Login", "Success", message,
				"admin/login", "200", " closed"), Arrays.asList(columns).subList(1, columns.length));
		// The DEBUG entry, the plain log4j Level.INFO entry and the null-level entry all have
		// message plus a dash suffix. The accepted line has a pipe right after message, so it
		// never matches.
		for (String line : lines) {
			assertFalse(line, line.contains(message + "-"));
		}

		// A second initialize only prints a notice to System.out; stdout is swapped for a buffer
		// and restored in finally so later output goes to the console again.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			CustomLogger.initialize("other.properties");
		} finally {
			System.setOut(out);
		}
		assertEquals("Custom File Logger is already initialized.", printed.toString().trim());
	}

	@Test
	public void transactionIdIsWrittenAndNotCarriedToTheNextEntry() throws IOException {
		String message = "transaction-" + System.nanoTime();
		CustomLogger.log(QuavidexLevel.INFO, "Auth", "10.0.0.1", "user", "abc", "Login", "Success", message + "-with",
				"admin/login", "200", null, "1", "5", "TX-1");
		CustomLogger.log(QuavidexLevel.INFO, "Auth", "10.0.0.1", "user", "abc", "Login", "Success", message + "-after",
				"admin/login", "200", null, "1", "5");

		assertEquals("TX-1", jsonWith(message + "-with").get("Trans ID").getAsString());
		// The second entry passes no transaction id, so the key must be absent rather than
		// repeating TX-1.
		assertFalse(jsonWith(message + "-after").has("Trans ID"));
	}

	@Test
	public void nullModuleAndSourceIpAreWrittenEmptyByBothOverloads() throws IOException {
		String message = "nulls-" + System.nanoTime();
		CustomLogger.log(QuavidexLevel.INFO, null, null, "user", "abc", "Login", "Success", message + "-plain",
				"admin/login", "200", null, "1", "5");
		CustomLogger.log(QuavidexLevel.INFO, null, null, "user", "abc", "Login", "Success", message + "-tx",
				"admin/login", "200", null, "1", "5", "TX-2");

		for (String entry : Arrays.asList(message + "-plain", message + "-tx")) {
			JsonObject json = jsonWith(entry);
			// The module name lands under the Kpi key and the source IP under Ip; null becomes an
			// empty string in both.
			assertEquals("", json.get("Kpi").getAsString());
			assertEquals("", json.get("Ip").getAsString());
		}
	}
}
