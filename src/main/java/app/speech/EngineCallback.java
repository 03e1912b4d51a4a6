/*
 * Receives the outcome of text-to-speech engine initialisation from InitListener.
 */
package app.speech;

public interface EngineCallback
{
    void onInitSuccess();
    void onInitFailure();
}
