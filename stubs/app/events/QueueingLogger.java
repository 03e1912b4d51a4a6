package app.events;

import app.log.MessageLogger;

import java.util.Queue;

/** Stand-in for a logging facade's event-queueing logger (library, renamed); compile-only: no job reaches it. */
public class QueueingLogger implements MessageLogger {
    public Object owner;
    public String name;
    public Queue eventQueue;

    @Override
    public String getName() {
        return name;
    }
}
