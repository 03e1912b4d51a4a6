package app.tips;

/**
 * Target of the "Google speech engine not installed" tip (vreader DispatchRunnable kind 10):
 * ProfileInstallerHelper(21) is the one the speech settings pass; DialogButtonListener action 1
 * takes it back before it opens the engine's store page.
 */
public interface TtsEngineTip {
}
