package app.events;

/** Stand-in for a logging facade's queued event (library, renamed); compile-only: no job reaches it. */
public class LogEvent {
}
