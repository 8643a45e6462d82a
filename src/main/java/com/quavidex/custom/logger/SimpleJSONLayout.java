/*
 * Turns each log4j event into one JSON object per line: a time stamp shown in a configurable zone,
 * two fixed application codes, the MDC values named by a comma list, the message and any stack
 * trace. Setters receive the layout options, format builds an ordered map and serializes it with
 * Gson, and the after hook lets a subclass change that map just before serialization. The date
 * formatter is kept in a field and re-zoned by each getTimeBasedOnZone call.
 */
package com.quavidex.custom.logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public class SimpleJSONLayout extends Layout {

	private final Gson gson = new GsonBuilder().create();
	private final String hostname = getHostname().toLowerCase();
	private final String username = System.getProperty("user.name").toLowerCase();
	private String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Replaced by setDateTimeFormat; getTimeBasedOnZone changes its zone on every call, so between
	 * calls it holds the last zone used.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
	private Level minimumLevelForSlowLogging = Level.ALL;

	private List<String> mdcFieldsToLog = Collections.emptyList();

	private String applicationCode = "";

	private String applicationNGOCode = "";
	
	private String timezone = "UTC";

	@Override
	public String format(LoggingEvent le) {

		// LinkedHashMap keeps the key order: DateTime, the two codes, the MDC fields, message,
		// then throwable.
		Map<String, Object> r = new LinkedHashMap<String, Object>();

		/** 
		 * <ApplicationCode>YY</ApplicationCode>
		 * <ApplicationNgoCode>YY_XYZ</ApplicationNgoCode>
		 **/
		r.put("DateTime", getTimeBasedOnZone(new Date(le.timeStamp), this.timezone));		
		r.put("ApplicationCode", applicationCode);		
		r.put("ApplicationNgoCode", applicationNGOCode);

		// A name already in the map, such as "DateTime" or a field listed twice, keeps its first
		// value; a field named "message" or "throwable" is overwritten below.
		for(String mdcKey : mdcFieldsToLog){
			if( !r.containsKey(mdcKey) )		// Not reput a key that has been put
				r.put(mdcKey, safeToString(le.getMDC(mdcKey)));
		}		

		r.put("message", safeToString(le.getMessage()));
		// The stack trace, when the event has one; Gson leaves out a null value.
		r.put("throwable", formatThrowable(le));
		after(le, r);

		return gson.toJson(r) + "\n";
	}

	/**
	 * Formats the instant in UTC, parses that text back to a Date, then formats it in the given
	 * zone; with "Asia/Kolkata" an event at 10:00:00 UTC comes out as 15:30:00. If the parse
	 * fails, the UTC text is returned.
	 */
	public String getTimeBasedOnZone(Date inputTime, String timezone) {
		
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String utcTime = sdf.format(inputTime);  
		String convertedTime = null;
		try {
			Date utcTimeInstance = sdf.parse(utcTime);
			sdf.setTimeZone(TimeZone.getTimeZone(timezone));
			convertedTime = sdf.format(utcTimeInstance);
		} catch (ParseException e) {
			e.printStackTrace();
			convertedTime = utcTime;
		}
		return convertedTime;
	}

	/**
	 * Empty hook called with the finished map; a subclass can add, replace or remove keys here.
	 */
	public void after(LoggingEvent le, Map<String, Object> r) {
	}

	/**
	 * A null value stays null, so Gson leaves that key out; a toString that throws gives an "Error
	 * getting message: " text instead of failing the log call.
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

	/**
	 * False because format writes the stack trace into the "throwable" key itself.
	 */
	@Override
	public boolean ignoresThrowable()
	{
		return false;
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
	 * Splits on commas, trims each name and drops blanks; " Kpi, ,UserName " gives [Kpi,
	 * UserName].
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

	public void setApplicationCode(String applicationCode)
	{
		this.applicationCode = applicationCode;
	}

	public void setApplicationNGOCode(String applicationNGOCode)
	{
		this.applicationNGOCode = applicationNGOCode;
	}

	public void setTimezone(String timezone)
	{
		this.timezone = timezone;
	}
}
