package com.quavidex.custom.logger;

import java.util.Objects;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.filter.LevelRangeFilter;

/**
 * Class to write quavidex log to file
 *
 */
public class CustomLogger {
	
	/**
	 * Root logger, set only by initialize. While it is null, every log call prints to stderr and
	 * drops the entry.
	 */
	private static Logger logger = null;

	/**
	 * Private constructor to avoid instantiate this class outside
	 */
	private CustomLogger(){		
	}

	/**
	 * Initialize Quavidex file logger
	 * @param propertyFileLocation Absolute path of log property file
	 */
	public static void initialize(String propertyFileLocation) {
		// Only the first call that completes configures. Later calls just print, so a different
		// property file passed afterwards is ignored.
		if (logger == null) {
			Logger rootLogger = Logger.getRootLogger();
			rootLogger.setLevel(QuavidexLevel.INFO);
			// The property file must define appenders named file and stdout on the root logger.
			// Otherwise getAppender returns null and the addFilter calls below throw.
			PropertyConfigurator.configure(propertyFileLocation);
			
			// The file appender accepts only QuavidexLevel INFO to ERROR (50002 to 50005).
			// QuavidexLevel.DEBUG and every standard log4j level are denied.
			LevelRangeFilter infoFilter = new LevelRangeFilter();
			infoFilter.setLevelMin(QuavidexLevel.INFO);
			infoFilter.setLevelMax(QuavidexLevel.ERROR);
			infoFilter.setAcceptOnMatch(true);
			rootLogger.getAppender("file").addFilter(infoFilter);
			// Forces the root threshold to standard INFO, whatever the property file set, so every
			// QuavidexLevel event (50001 and up) passes the logger.
			rootLogger.setLevel(Level.INFO);
			
			// With no upper bound, standard INFO and above, plus every QuavidexLevel, reach stdout.
			LevelRangeFilter stdOutFilter = new LevelRangeFilter();
			stdOutFilter.setLevelMin(Level.INFO);
			stdOutFilter.setAcceptOnMatch(true);
			rootLogger.getAppender("stdout").addFilter(stdOutFilter);
			
			// Set only once configuring has not thrown, so a failed call can be retried.
			logger = rootLogger;
			System.out.println("Custom File Logger is initialized.");
		}else{
			System.out.println("Custom File Logger is already initialized.");
		}
	}

	/**
	 * Writes the model as a pipe separated line, dropping "null" fields
	 * @param loggerModel the log entry to write
	 */
	private static void writeLog(CustomLoggerModel loggerModel) {
		// An entry whose level is not one of the five QuavidexLevel constants has a null logType
		// and is dropped.
		if(logger != null){
			if(loggerModel.getLogType() != null){
				// toString prints null fields as "null"; removing each whole "|null" field leaves
				// those fields empty.
				logger.log(loggerModel.getLogLevel(), loggerModel.toString().replaceAll("\\|null(?=\\||$)", "|"));
			}
		}else{
			System.err.println("Logger is not initialized.");
		}
	}

	
	/**
	 * Writes the fields to this thread's MDC for the layouts to read. MDC values stay on the
	 * thread between calls, so every key is set on each call.
	 */
	public static void log(Level logLevel,String module, String sourceIp, String userName, String sessionId,
			String activityPerformed, String activityStatus, String activityMessage, String endpointUrl,String responseCode,
			Throwable throwable,String threadId,String responseTime) {
			if(logger != null){
					// A null level drops the entry without any output.
					if(logLevel != null){
						
						MDC.put("LogLevel", getLogType(logLevel));	
						MDC.put("Kpi", Objects.toString(module, ""));
						MDC.put("AppSubName", Objects.toString(module, ""));
						MDC.put("Ip", Objects.toString(sourceIp, ""));
						MDC.put("UserName", Objects.toString(userName, ""));
						// A non-blank session id is written as its 64-char SHA-256 hex digest. A
						// null one is written as empty, and a blank one is kept as it is.
						if ((sessionId != null) && (sessionId.trim().length() > 0)) {
							MDC.put("SessionId", Objects.toString(DigestUtils.sha256Hex(sessionId), ""));
						} else {
							MDC.put("SessionId", Objects.toString(sessionId, ""));
						}	
						MDC.put("ActivityPerformed",Objects.toString(activityPerformed, ""));
						MDC.put("Status", Objects.toString(activityStatus, ""));
						MDC.put("ToSource",Objects.toString(endpointUrl, ""));
						MDC.put("ResponseCode", Objects.toString(responseCode, ""));
						// Holds only a leading space plus the throwable's message, or is empty
						// when there is no throwable.
						MDC.put("ErrorCode", Objects.toString(getExceptionDetail(throwable), ""));
						MDC.put("FromSource", Objects.toString(sourceIp, ""));
						MDC.put("ThreadId",Objects.toString(threadId, ""));
						MDC.put("ResponseTime", Objects.toString(responseTime, ""));
						// Clears any transaction id left on this thread by the overload below, so
						// it does not appear on this entry.
						MDC.remove("Trans ID");
						logger.log(logLevel, activityMessage);
					}
			}else{
				System.err.println("Logger is not initialized.");
			}
	}
	/**
	 * Same as the overload above, but also sets "Trans ID".
	 */
	public static void log(Level logLevel,String module, String sourceIp, String userName, String sessionId,
			String activityPerformed, String activityStatus, String activityMessage, String endpointUrl,String responseCode,
			Throwable throwable,String threadId,String responseTime,String transactionId) {
			if(logger != null){
					if(logLevel != null){
						
						MDC.put("LogLevel", getLogType(logLevel));	
						MDC.put("Kpi", Objects.toString(module, ""));
						MDC.put("AppSubName", Objects.toString(module, ""));
						MDC.put("Ip", Objects.toString(sourceIp, ""));
						MDC.put("UserName", Objects.toString(userName, ""));
						if ((sessionId != null) && (sessionId.trim().length() > 0)) {
							MDC.put("SessionId", Objects.toString(DigestUtils.sha256Hex(sessionId), ""));
						} else {
							MDC.put("SessionId", Objects.toString(sessionId, ""));
						}	
						MDC.put("ActivityPerformed",Objects.toString(activityPerformed, ""));
						MDC.put("Status", Objects.toString(activityStatus, ""));
						MDC.put("ToSource",Objects.toString(endpointUrl, ""));
						MDC.put("ResponseCode", Objects.toString(responseCode, ""));
						MDC.put("ErrorCode", Objects.toString(getExceptionDetail(throwable), ""));
						MDC.put("FromSource", Objects.toString(sourceIp, ""));
						MDC.put("ThreadId",Objects.toString(threadId, ""));
						MDC.put("ResponseTime", Objects.toString(responseTime, ""));
						MDC.put("Trans ID", Objects.toString(transactionId, ""));
						logger.log(logLevel, activityMessage);
					}
			}else{
				System.err.println("Logger is not initialized.");
			}
	}

	
	
	private static String getExceptionDetail(Throwable throwable) {
		if(throwable != null)
			return new StringBuilder(" ").append(throwable.getMessage()).toString();
		return null;
	}
	/**
	 * Matches by identity against the QuavidexLevel constants. Any other level, including log4j's
	 * own, gives "".
	 */
	private static String getLogType(Level logLevel)
	{
		String logType ="";
		if(logLevel == QuavidexLevel.EXCEPTION)
		{
			logType = "EXCEPTION";
		}
		else if(logLevel == QuavidexLevel.DEBUG)
		{logType ="DEBUG";}
		else if(logLevel == QuavidexLevel.INFO)
		{logType = "INFO";}
		else if(logLevel == QuavidexLevel.ERROR)
		{logType = "ERROR";}
		else if(logLevel == QuavidexLevel.WARN)
		{logType = "WARN";}
		
		return logType;
			
	}
	
}
