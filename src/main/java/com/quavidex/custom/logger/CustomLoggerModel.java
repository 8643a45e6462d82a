package com.quavidex.custom.logger;

import org.apache.log4j.Level;

/**
 * Class to create log object
 * 
 *
 */
public class CustomLoggerModel {
	
	/** Log Level INFO, DEBUG, WARN, ERROR, EXCEPTION */
	private Level logLevel;

	/** Type of log INFO, DEBUG, WARN, ERROR, EXCEPTION */
	private String logType;

	/** Module from where log generated */
	private String module;

	/** IP of request/source */
	private String sourceIp;

	/** User who initiates a request */
	private String userName;

	/** Unique Id which is generated at time of login */
	private String sessionId;

	/** Event/Activity name such as login, change apmp etc. */
	private String activityPerformed;

	/** Status of Event/Activity - Success/Failure */
	private String activityStatus;

	/** Message to show what Event/Activity is performing */
	private String activityMessage;

	/** Server URL which is hit by the client */
	private String endpointUrl;

	/** Response Code returned by the server */
	private String responseCode;

	/** To Store Exception Name and Message */
	private String exception;

	/**
	 * Constructor to initialize variable
	 */

	public CustomLoggerModel(Level logLevel,String module, String sourceIp, String userName, String sessionId,
			String activityPerformed, String activityStatus, String activityMessage, String endpointUrl,String responseCode,
			Throwable throwable) {
		// Builds one entry. logType is derived from logLevel only here.
		this.logLevel = logLevel;
		// Identity match on the QuavidexLevel constants. Any other level leaves logType null, and
		// CustomLogger.writeLog then skips the entry.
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

		this.module = module;
		this.sourceIp = sourceIp;
		this.userName = userName;
		this.sessionId = sessionId;
		this.activityPerformed = activityPerformed;
		this.activityStatus = activityStatus;
		this.activityMessage = activityMessage;
		this.endpointUrl = endpointUrl;
		this.responseCode = responseCode;
		// The throwable is rendered to text once, here.
		this.exception = getExceptionDetail(throwable);
	}
	/**
	 * Gives " <canonical class> : <message> at (<class of top frame> : <line> )", e.g. "
	 * java.io.IOException : closed at (com.a.B : 42 )". A throwable without stack frames gives
	 * only " <canonical class> : <message>".
	 */
	private String getExceptionDetail(Throwable throwable) {
		if(throwable != null && throwable.getStackTrace().length == 0)
			return new StringBuilder(" ").append(throwable.getClass().getCanonicalName()).append(" : ").append(throwable.getMessage()).toString();
		if(throwable != null)
			return new StringBuilder(" ").append(throwable.getClass().getCanonicalName())
					.append(" : ").append(throwable.getMessage()).append(" at (").append(throwable.getStackTrace()[0].getClassName())
					.append(" : ").append(throwable.getStackTrace()[0].getLineNumber()).append(" )").toString();
		return null;
	}

	/**
	 * @return the logLevel
	 */
	public Level getLogLevel() {
		return logLevel;
	}

	/**
	 * @param logLevel the logLevel to set
	 */
	public void setLogLevel(Level logLevel) {
		// Does not update logType, so the two can disagree. writeLog filters on logType but logs
		// at logLevel.
		this.logLevel = logLevel;
	}

	/**
	 * @return the logType
	 */
	public String getLogType() {
		return logType;
	}

	/**
	 * @param logType the logType to set
	 */
	public void setLogType(String logType) {
		// A null logType makes CustomLogger.writeLog skip this entry.
		this.logType = logType;
	}

	/**
	 * @return the module
	 */
	public String getModule() {
		return module;
	}

	/**
	 * @param module the module to set
	 */
	public void setModule(String module) {
		this.module = module;
	}

	/**
	 * @return the sourceIp
	 */
	public String getSourceIp() {
		return sourceIp;
	}

	/**
	 * @param sourceIp the sourceIp to set
	 */
	public void setSourceIp(String sourceIp) {
		this.sourceIp = sourceIp;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return the activityPerformed
	 */
	public String getActivityPerformed() {
		return activityPerformed;
	}

	/**
	 * @param activityPerformed the activityPerformed to set
	 */
	public void setActivityPerformed(String activityPerformed) {
		this.activityPerformed = activityPerformed;
	}

	/**
	 * @return the activityStatus
	 */
	public String getActivityStatus() {
		return activityStatus;
	}

	/**
	 * @param activityStatus the activityStatus to set
	 */
	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}

	/**
	 * @return the activityMessage
	 */
	public String getActivityMessage() {
		return activityMessage;
	}

	/**
	 * @param activityMessage the activityMessage to set
	 */
	public void setActivityMessage(String activityMessage) {
		this.activityMessage = activityMessage;
	}

	/**
	 * @return the endpointUrl
	 */
	public String getEndpointUrl() {
		return endpointUrl;
	}

	/**
	 * @param endpointUrl the endpointUrl to set
	 */
	public void setEndpointUrl(String endpointUrl) {
		this.endpointUrl = endpointUrl;
	}

	/**
	 * @return the responseCode
	 */
	public String getResponseCode() {
		return responseCode;
	}

	/**
	 * @param responseCode the responseCode to set
	 */
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * @return the exception
	 */
	public String getException() {
		return exception;
	}

	/**
	 * @param exception the exception to set
	 */
	public void setException(String exception) {
		this.exception = exception;
	}

	@Override
	public String toString() {
		
		
		// Field order must match the HeaderPatternLayout header after Date_Time. Null fields print
		// as "null", e.g. "INFO|m|null|...".
		return new StringBuilder(String.valueOf(logType))
								.append("|").append(module)
								.append("|").append(sourceIp)
								.append("|").append(userName)
								.append("|").append(sessionId)
								.append("|").append(activityPerformed)
								.append("|").append(activityStatus)
								.append("|").append(activityMessage)
								.append("|").append(endpointUrl)
								.append("|").append(responseCode)
								.append("|").append(exception).toString();
	}
	
	
}
