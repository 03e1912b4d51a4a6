package util;

/**
 * Compares the int codes the app passes around: engine types (2 OpenAI, else Gemini) and provider
 * states.
 */
public final class Ordinals {
    public static boolean equal(int a, int b) {
        return a == b;
    }
}
