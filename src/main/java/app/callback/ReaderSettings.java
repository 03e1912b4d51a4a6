/*
 * Plain holder of reader and speech options; the fields have no defaults beyond Java's false, zero
 * and null.
 */
package app.callback;

public final class ReaderSettings {
    public boolean ignoreAudioFocus;
    public boolean useDefaultEngine;
    public boolean useDefaultClick;
    public boolean autoScroll;
    public int pitch;
    public int rate;
    public String language;
    public int volume;
    public String voiceName;
    public String engineName;
}
