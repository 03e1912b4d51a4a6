/*
 * Callback that receives one phrase, implemented by AppCallbacks to store skip phrases.
 */
package app.callback;

public interface PhraseSink {
    void addPhrase(String phrase);
}
