package app.consent;

/** Stand-in for the UMP consent state holder (library internal); compile-only: consent is switched off. */
public class ConsentState {
    public final Object lock = new Object();
    public boolean pending;
}
