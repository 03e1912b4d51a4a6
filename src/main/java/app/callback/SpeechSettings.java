package app.callback;

/**
 * The app settings that AppCallbacks.getSettings loads from the default preferences and
 * saveSettings stores. Each field notes its preference key. Unset fields keep Java defaults.
 */
public final class SpeechSettings {
    /** configuration.bubble.1 (default true). */
    public boolean useDefaultEngine;
    /** configuration.read.web.refresh: reload a web page entry before reading it. */
    public boolean reloadWebPages;
    /** configuration.read.loop.1: start again at the first entry after the last one. */
    public boolean loopToStart;
    /** configuration.screen.on.1: keep the screen on. */
    public boolean keepScreenOn;
    /** configuration.theme.dark.2: night mode, 2 dark and 1 light. */
    public int nightMode;
    /** configuration.ai.openai.api: the OpenAI key, encrypted by DesCipher. */
    public String openAiKey;
    /** configuration.ai.gemini.model: the Gemini model. */
    public String geminiModel;
    /** configuration.ai.gemini.tokens.max: the Gemini output token limit. */
    public int geminiMaxTokens;
    /** configuration.ai.openai.model: the OpenAI model. */
    public String openAiModel;
    /** configuration.ai.openai.tokens.max: the OpenAI output token limit. */
    public int openAiMaxTokens;
}
