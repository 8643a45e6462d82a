package com.quavidex.custom.logger;

import org.apache.log4j.PatternLayout;

/**
 * Class to add pattern in log start in file.
 *
 */
public class HeaderPatternLayout extends PatternLayout{
	 
	   @Override
	   public String getHeader(){
	     // The appender writes this once at the top of each file. The columns must stay in
	     // CustomLoggerModel.toString order.
	     return "Date_Time|Log_Type|Module_Name|Source_IP|Username|SessionId|Activity_Performed|Activity_Status|Activity_Message|EndPoint_URL|Response_Code|Exception"  + '\n';
	   }
	}
