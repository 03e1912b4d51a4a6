package app.logging;

import java.io.Serializable;

import app.log.MessageLogger;

public abstract class AbstractLogger implements MessageLogger, Serializable {

    /**
     * Return the name of this {@link MessageLogger} instance.
     * @return name of this logger instance
     */
    @Override
    public String getName() {
        return name;
    }

    public String name;

    @Override
    public final String toString() {
        // Gives the full class name and logger name, e.g. app.logging.NopLogger(NOP).
        return this.getClass().getName() + "(" + this.getName() + ")";
    }
}
