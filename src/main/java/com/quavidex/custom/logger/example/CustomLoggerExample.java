/*
 * Shows how to call CustomLogger. It first initializes the logger from a properties path, which is
 * the first argument if one is given and a fixed path otherwise, so that setup happens before any
 * log call. It then looks up the local host address and loops twice. Each pass logs an info event,
 * the same event with one extra trailing transaction-id argument, and an error event carrying a
 * caught exception. The request id in the info events gets the loop index appended, so each pass
 * is distinct. A last error event follows with status "500".
 */
package com.quavidex.custom.logger.example;

import com.quavidex.custom.logger.QuavidexLevel;
import com.quavidex.custom.logger.CustomLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CustomLoggerExample {

	public static void main(String[] args) {

		// Initialize CustomLogger from the property file named by the first argument, if any
		CustomLogger
				.initialize(args.length > 0 ? args[0] : "C:\\Project_Docs\\Deployement\\CustomLogger\\custom_log4j.properties");

		// The empty default stays if the host lookup fails, so the log calls still get a non-null
		// address.
		String ipAddress = "";
		try {
			ipAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		// Sample snippet code of how to invoke logger

		for (int i = 0; i < 2; i++) {

			// Log with below method in case info/success
			CustomLogger.log(QuavidexLevel.INFO, "User Authentication",
					ipAddress, "sampleuser",
					"36531c25-537e-49c2-a1cc-c5d5b5c2dab3" + i, null,
					null,
					"Configuration /admin activity done:  User login attempt  with credentials has success",
					"admin/login", "200", null,
					String.valueOf(Thread.currentThread().getId()), "");

			// OR Log with below method to add a transaction id
			CustomLogger
					.log(QuavidexLevel.INFO,
							"User Authentication",
							ipAddress,
							"sampleuser",
							"36531c25-537e-49c2-a1cc-c5d5b5c2dab3" + i,
							null,
							null,
							"Configuration /admin activity done:  User login attempt  with credentials has success",
							"admin/login", "200", null,
							String.valueOf(Thread.currentThread().getId()), "",
							"SAMPLE TRANSACTION ID");

			// Log with below method in case of error/failure
			try {
				// Integer division by zero always throws ArithmeticException, so the catch block
				// runs on every pass; its status-code argument is null.
				System.err.println(5 / 0);
			} catch (Exception ex) {
				CustomLogger
						.log(QuavidexLevel.ERROR,
								"User Authentication",
								ipAddress,
								"sampleuser",
								"36531c25-537e-49c2-a1cc-c5d5b5c2dab3",
								"Login",
								"Failure",
								"Configuration /admin activity done:  User login attempt  with credentials has failed",
								"admin/login", null, ex,
								String.valueOf(Thread.currentThread().getId()),
								"");
			}
		}

		try {
			// The exception is thrown on purpose so the catch below can log it together with a
			// "500" status.
			throw new ArrayIndexOutOfBoundsException(1);
		} catch (Exception ex) {
			CustomLogger
					.log(QuavidexLevel.ERROR,
							"User Authentication",
							ipAddress,
							"sampleuser",
							"36531c25-537e-49c2-a1cc-c5d5b5c2dab3",
							"Login",
							"Failure",
							"Configuration /admin activity done:  User login attempt  with credentials has failed",
							"admin/login", "500", ex,
							String.valueOf(Thread.currentThread().getId()), "");
		}

	}
}
