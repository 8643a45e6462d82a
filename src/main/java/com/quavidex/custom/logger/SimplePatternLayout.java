/*
 * Turns each log4j event into one text line: the time stamp in the configured pattern, then the
 * MDC values named by a comma list, then the message, each preceded by the separator. Null fields
 * are emptied before the newline is added, and the stack trace is left to the appender.
 */
package com.quavidex.custom.logger;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public class SimplePatternLayout extends Layout {
	
	private final String hostname = getHostname().toLowerCase();
	private final String username = System.getProperty("user.name").toLowerCase();
	private String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	/**
	 * No time zone is ever set on it, so times use the JVM default zone.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
	private Level minimumLevelForSlowLogging = Level.ALL;

	private List<String> mdcFieldsToLog = Collections.emptyList();
	private String seperator = "|";
	
	@Override
	public String format(LoggingEvent le) {
		  // With fields [Kpi, UserName], no Kpi in the MDC, user "bob" and message "ok", the line
		  // builds as "<time>|null|bob|ok" and is written as "<time>||bob|ok".
		  StringBuilder logBuilder=new StringBuilder();
		  logBuilder.append(sdf.format(new Date(le.timeStamp)));
		  for(String mdcKey : mdcFieldsToLog){
			  logBuilder.append(seperator);
			  logBuilder.append(safeToString(le.getMDC(mdcKey)));
		  }
		  logBuilder.append(seperator);
		  logBuilder.append(safeToString(le.getMessage()));
		  
		// Only clears a whole "null" field that follows a literal "|". With any other separator,
		// nulls stay as "null".
		return (logBuilder.toString().replaceAll("\\|null(?=\\||$)", "|"))+ "\n";
	
			
	}

	/**
	 * A null stays null, which StringBuilder appends as "null"; a toString that throws gives an
	 * "Error getting message: " text instead of failing the log call.
	 */
	private static String safeToString(Object obj)
	{
		if(obj == null) return null;
		try{
			return obj.toString();
		}catch(Throwable t){
			return "Error getting message: " + t.getMessage();
		}
	}

	private static Integer safeParseInt(String obj){
		try{
			return Integer.parseInt(obj.toString());
		} catch(NumberFormatException t){
			return null;
		}
	}

	private String formatThrowable(LoggingEvent le)
	{
		if(le.getThrowableInformation() == null || le.getThrowableInformation().getThrowable() == null){
			return null;  //no throwable
		}
		return this.mkString(le.getThrowableStrRep(), "\n");
	}


	/**
	 * Puts the separator between parts but not after the last; ["a","b"] with "\n" gives "a\nb".
	 */
	private String mkString(Object[] parts, String separator){
		StringBuilder sb = new StringBuilder();
		for(int i=0; i< parts.length; i++){
			sb.append(parts[i]);
			if (i != parts.length - 1)
				sb.append(separator);
		}
		return sb.toString();
	}

	@Override
	public boolean ignoresThrowable()
	{
		// format writes no throwable, so the appender writes its stack trace after the line.
		return true;
	}

	@Override
	public void activateOptions()
	{
	}

	/**
	 * Any failure to resolve the local host gives "Unknown, " plus the exception message.
	 */
	private static String getHostname(){
		String hostname;
		try {
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (Exception e){
			hostname = "Unknown, " + e.getMessage();
		}
		return hostname;
	}


	public void setMinimumLevelForSlowLogging(String level){
		minimumLevelForSlowLogging = Level.toLevel(level, Level.ALL);
	}

	public void setDateTimeFormat(String dtFormat){
		this.dateTimeFormat = dtFormat;
		sdf = new SimpleDateFormat(dateTimeFormat);
	}
	/**
	 * Appended as is between fields; values are not escaped for it.
	 */
	public void setSeperator(String sep){
		this.seperator = sep;
	}

	
	/**
	 * Splits on commas, trims each name and drops blanks; " Kpi, ,UserName " gives [Kpi,
	 * UserName], and the fields appear in that order.
	 */
	public void setMdcFieldsToLog(String toLog){
		//If there is nothing to log, use the shared empty list
		if(toLog==null || toLog.isEmpty()){
			mdcFieldsToLog = Collections.emptyList();
			return;
		}
		ArrayList<String> listToLog = new ArrayList<String>();
		for(String token : toLog.split(",")){
			token = token.trim();
			if(!token.isEmpty()){
				listToLog.add(token);
			}
		}
		mdcFieldsToLog = Collections.unmodifiableList(listToLog);
	}

}
