package com.quavidex.custom.logger;

import org.apache.log4j.Level;

/**
 * All five levels share the name QUAVIDEX_LOGGING and syslog value 7, so only the int values 50001
 * to 50005 tell them apart. Each one ranks above log4j's FATAL (50000), and ERROR is the highest.
 */
public class QuavidexLevel extends Level {

	/** The name of quavidex file logging level */
	public static final String QUAVIDEX_LOGGING_LEVEL = "QUAVIDEX_LOGGING";
	
    /** Quavidex file Logging level DEBUG */
    public static final Level DEBUG = new QuavidexLevel(50001, QUAVIDEX_LOGGING_LEVEL, 7);

    /** Quavidex file Logging level INFO */
    public static final Level INFO = new QuavidexLevel(50002, QUAVIDEX_LOGGING_LEVEL, 7);
    
    /** Quavidex file Logging level WARN */
    public static final Level WARN = new QuavidexLevel(50003, QUAVIDEX_LOGGING_LEVEL, 7);

    /** Quavidex file Logging level EXCEPTION */
    public static final Level EXCEPTION = new QuavidexLevel(50004, QUAVIDEX_LOGGING_LEVEL, 7);
    
    /** Quavidex file Logging level ERROR */
    public static final Level ERROR = new QuavidexLevel(50005, QUAVIDEX_LOGGING_LEVEL, 7);
    
    
    protected QuavidexLevel(int level, String levelStr, int syslogEquivalent){
		super(level, levelStr, syslogEquivalent);
	}
   }
