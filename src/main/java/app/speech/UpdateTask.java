/*
 * Runs one speech job on the service, with mode choosing which. Mode 0 prepares the state listener
 * and speaks the item, refreshing its content first when canSpeakOnline allows. Any other mode
 * saves the item to the database. Errors are logged, never rethrown.
 */
package app.speech;

import android.content.Context;

import app.callback.AppLog;
import app.model.book.BookEntry;
import app.store.AppDatabase;

public final class UpdateTask implements Runnable
{
    public final int mode;
	public final SpeechController service;
	public final BookEntry item;

	public UpdateTask(SpeechController service, BookEntry item, int mode)
	{
        this.mode = mode;
		this.service = service;
		this.item = item;
	}

    @Override
    public final void run()
    {
		// Arrow cases do not fall through, so listing default before case 0 changes nothing.
		switch (mode)
        {
		  default -> {
			SpeechController service = this.service;
			try
			{
				Context ctx = service.context;
				BookEntry item = this.item;
				AppDatabase.getInstance(ctx).tableDao().updateItem(item);
			}
			catch (Exception e)
			{
				AppLog.instance.logFlag("tts update async " + e.getMessage(), false);
			}
		  }
		  case 0 -> {
			BookEntry item = this.item;
			SpeechController service = this.service;
			try
			{
				ReadListener listener = service.stateListener;
				if (listener != null)
				{
					listener.prepare();
				}
				// Both paths end in speakNext; only the online path refreshes content first.
				if (!SpeechController.canSpeakOnline(service, service.context, item))
				{
					SpeechController.speakNext(service, item);
				}
				else
				{
					SpeechController.refreshContent(service, item);
					SpeechController.speakNext(service, item);
				}
			}
			catch (Exception e)
			{
				AppLog.instance.logError("readmain", e);
			}
		  }
        }
    }
}
