package com.quavidex.custom.logger;

/**
 * Interface type of logs INFO,DEBUG,WARN,ERROR
 *
 */
public interface LogType {

	/**
	 * Only four types are listed; EXCEPTION, which QuavidexLevel defines, has no constant here.
	 */
	public static final String INFO = "INFO";
	
	public static final String DEBUG = "DEBUG";
	
	public static final String WARN = "WARN";
	
	public static final String ERROR = "ERROR";
	
}
