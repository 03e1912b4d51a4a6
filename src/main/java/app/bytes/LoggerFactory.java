/*
 * Picks a logger implementation once, from a system property or else the no-op logger. With the
 * no-op choice every caller shares one NullLogger. Otherwise one instance is created per
 * requesting class name and cached. If creating it fails, every later call switches to the no-op
 * logger.
 */
package app.bytes;

import java.util.HashMap;

public abstract class LoggerFactory {
    public static final HashMap loggers = new HashMap();
    public static final NullLogger nullLogger = new NullLogger();
    public static String loggerClassName = null;

    public static Logger getLogger(Class clazz) {
        String name = clazz.getName();

        if(loggerClassName == null) {
            try {
              loggerClassName = System.getProperty("org.apache.poi.util.POILogger");
            } catch(Exception exc) {}
            if(loggerClassName == null) {
                loggerClassName = nullLogger.getClass().getName();
            }
        }

        if(loggerClassName.equals(nullLogger.getClass().getName())) {
            return nullLogger;
        } else {
            // one logger instance is cached per requesting class
            Logger result = (Logger)loggers.get(name);
            if ( result == null) {
                try {
                    result = (Logger) Class.forName(loggerClassName).newInstance();
                } catch(Exception exc) {
                    loggerClassName = NullLogger.class.getName();
                    result = nullLogger;
                }
                loggers.put(name, result);
            }
            return result;
        }
    }
}
