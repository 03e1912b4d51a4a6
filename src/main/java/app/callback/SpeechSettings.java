package app.callback;

/**
 * The app settings that AppCallbacks.getSettings loads from the default preferences and
 * saveSettings stores. The field names are those AppCallbacks gives; several do not say what they
 * hold, so each field notes its preference key and meaning. Unset fields keep Java defaults.
 */
public final class SpeechSettings {
    /** configuration.bubble.1 (default true). */
    public boolean useDefaultEngine;
    /** configuration.read.web.refresh: reload a web page entry before reading it. */
    public boolean highlightText;
    /** configuration.read.loop.1: start again at the first entry after the last one. */
    public boolean ignoreAudioFocus;
    /** configuration.screen.on.1: keep the screen on. */
    public boolean autoScroll;
    /** configuration.theme.dark.2: night mode, 2 dark and 1 light. */
    public int language;
    /** configuration.ai.openai.api: the OpenAI key, encrypted by DesCipher. */
    public String engineName;
    /** configuration.ai.gemini.model: the Gemini model. */
    public String useDefaultClick;
    /** configuration.ai.gemini.tokens.max: the Gemini output token limit. */
    public int voiceNames;
    /** configuration.ai.openai.model: the OpenAI model. */
    public String voiceName;
    /** configuration.ai.openai.tokens.max: the OpenAI output token limit. */
    public int pitch;
}
