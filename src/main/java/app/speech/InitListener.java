/*
 * Forwards TextToSpeech init results to the owner's EngineCallback. ERROR calls onInitFailure and
 * logs the status, any other status calls onInitSuccess, and with no callback nothing happens.
 */
package app.speech;

import android.speech.tts.TextToSpeech;

public final class InitListener implements TextToSpeech.OnInitListener
{
	public final SpeechController owner;

	public InitListener(SpeechController owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onInit(int status)
	{
		SpeechController controller = owner;
		try
		{
          EngineCallback callback = controller.callback;
			if (callback != null)
			{
				if (status != TextToSpeech.ERROR)
				{
					callback.onInitSuccess();
				}
				else
				{
					callback.onInitFailure();
					// The status follows the text with no space between them.
					controller.logger.logFlag("initializing tts engine" + status, false);
				}
			}
		}
		catch (Exception e)
		{
			controller.logger.logError(" tse init", e);
		}
	}
}
