/*
 * Each log call goes through resolveDelegate. It uses the set delegate if one exists, else
 * NopLogger when useNop is true, else a QueueingLogger that is created on first need. The queueing
 * logger shares this logger's name and event queue. Equality and hash code depend on the name
 * alone.
 */
package app.logging;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

import app.events.LogEvent;
import app.events.QueueingLogger;
import app.log.MessageLogger;

/**
 * Forwards to a delegate logger once one is set; until then to a NOP logger
 * or to a logger that queues the events.
 */
public final class DelegatingLogger implements MessageLogger {
    public final String name;
    public final boolean useNop;
    public QueueingLogger fallbackLogger;
    /**
     * Read once into a local per call, so the null check and the returned logger are the same
     * object.
     */
    public volatile MessageLogger delegate;
    public Method logMethod;
    /**
     * Null means the lookup has not run yet; after the first call it caches the result.
     */
    public Boolean logMethodAvailable;
    public final LinkedBlockingQueue eventQueue;

    public DelegatingLogger(String name, LinkedBlockingQueue eventQueue,  boolean useNop) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.useNop = useNop;

    }



    @Override
    public final void logTrace(String  message) {
        resolveDelegate().logTrace(message);
    }

    @Override
    public final void logDebug(String  message) {
        resolveDelegate().logDebug(message);
    }

    @Override
    public final void logError(String  message, Exception e) {
        resolveDelegate().logError(message, e);
    }


    public final MessageLogger resolveDelegate() {
        MessageLogger delegate = this.delegate;
        if (delegate != null) return delegate;

        if (useNop) return NopLogger.INSTANCE;
        QueueingLogger logger = fallbackLogger;
        // Built on first need and reused by later calls, with this logger as owner and the same
        // name and queue.
        if (logger == null) {
            logger = new QueueingLogger();
            logger.owner = this;
            logger.name = name;
            logger.eventQueue = this.eventQueue;
            fallbackLogger = logger;
        }
        return logger;
    }




    public final boolean detectLogMethod() {
        // Only the first call does the reflective lookup, and it calls delegate.getClass(), so a
        // delegate must be set by then.
        if (logMethodAvailable != null) return logMethodAvailable;
        try {
            logMethod = delegate.getClass().getMethod("log", LogEvent.class);
            logMethodAvailable = true;
        } catch (NoSuchMethodException e) {
            logMethodAvailable = false;
        }
        return logMethodAvailable;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclasses and other MessageLogger types are never equal.
        if (o == null || DelegatingLogger.class != o.getClass()) return false;

        DelegatingLogger that = (DelegatingLogger) o;

        // Name-only equality matches hashCode below, so two loggers with the same name are equal
        // whatever their delegates.
        return name.equals(that.name);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }


}
