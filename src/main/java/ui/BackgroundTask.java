/*
 * Runnable that carries one of several jobs, picked by kind, with owner and payload cast to
 * whatever that kind expects. Kinds 0 and 6 and the default branch update screens directly: they
 * fill and expand the action sheet, or fill the model selector from a fetched list or a fallback.
 * Kind 5 imports a document and posts its text to the editor through runOnUiThread. The remaining
 * kinds forward a payload to a list updater, a typeface callback or a job service, or run a queued
 * task and then advance its serial queue.
 */
package ui;

import android.app.job.JobParameters;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Toast;

import androidx.emoji2.text.k_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaldario.ap.vreader.TextEditorActivity;
import com.jaldario.ap.vreader.ai.AIModelSettingsActivity;
import com.jaldario.ap.vreader.ui.ActionGridSheetFragment;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import app.callback.ActivityTask;
import app.callback.SpeechSettings;
import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.TextUpdateTask;
import app.callback.UriTextReader;

import media.ListUpdater;
import serial.SerialQueue;
import typeface.TypefaceCallback;
import util.Ordinals;

public final class BackgroundTask
  implements Runnable
{
  /**
   * Selects the branch in run(); any value outside 0 to 6 takes the default, fetch-failure branch.
   */
  public final int kind;
  public final Object owner;
  public final Object payload;
  
  public BackgroundTask(Object owner, int kind, Object payload)
  {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }
  
  @Override
  public final void run()
  {
    Object owner = this.owner;
    Object payload = this.payload;
    switch (this.kind)
    {
    default: 
    {
      Exception fetchError = (Exception)payload;
      AIModelSettingsActivity activity = (AIModelSettingsActivity)((AppCallbacks)owner).target;
      try
      {
        // The selector is re-enabled before fallbacks are shown.
        activity.loadingView.setVisibility(View.GONE);
        activity.modelSelector.setEnabled(true);
        AppLog.instance.logException("Error fetching models", fetchError);
        Toast.makeText(activity, "Failed to fetch models. Using fallbacks.", Toast.LENGTH_LONG).show();
        SpeechSettings defaults = AppCallbacks.getInstance().getSettings(activity.getApplicationContext());
        // The fallback list holds one model from saved settings: geminiModel when providerState
        // matches 1 per Ordinals.equal, and openAiModel otherwise.
        if (Ordinals.equal(activity.providerState, 1)) {
          AIModelSettingsActivity.populate(activity, Collections.singletonList(defaults.geminiModel));
        } else {
          AIModelSettingsActivity.populate(activity, Collections.singletonList(defaults.openAiModel));
        }
      }
      catch (Exception e)
      {
        AppLog.instance.logException("aimselcf", e);
      }
      return;
    }
    case 6: 
    {
      ArrayList models = (ArrayList)payload;
      AIModelSettingsActivity activity = (AIModelSettingsActivity)((AppCallbacks)owner).target;
      try
      {
        activity.loadingView.setVisibility(View.GONE);
        activity.modelSelector.setEnabled(true);
        AIModelSettingsActivity.populate(activity, models);
      }
      catch (Exception e)
      {
        AppLog.instance.logException("aimselpm", e);
      }
      return;
    }
    case 5: 
    {
      Uri sourceUri = (Uri)payload;
      TextEditorActivity activity = (TextEditorActivity)owner;
      LinkedList pendingItems = activity.pendingItems;
      // Declared outside the try so the finally block can queue it whenever importDocument
      // returned one, even if a later step failed.
      Uri document = null;
      try
      {
        document = activity.importDocument(sourceUri);
        if (document == null) {
          // Returning here still runs the finally block, so postUi is called with nothing queued.
          return;
        }
        ContentResolver contentResolver = activity.getContentResolver();
        long size = activity.queryFileSize(document);
        // A negative result is replaced by the size of the opened descriptor's channel, when a
        // descriptor is returned.
        if (size < 0L) {
          try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(document, "r"))
          {
            if (descriptor != null) {
              size = new FileInputStream(descriptor.getFileDescriptor()).getChannel().size();
            }
          }
        }
        // Files over 200 KB go through the chunked reader
        if ((size >= 0L) && (size > 204800L))
        {
          // The threshold 204800 is 200 × 1024. A 307200-byte file takes this chunked path, while
          // a 102400-byte file takes the whole-text read below, as does a file whose size stays
          // negative.
          UriTextReader reader = new UriTextReader(contentResolver);
          reader.open(document);
          String chunkText = reader.chunkText;
          // Only the first chunk's text is captured here, and it is handed to the UI-thread task
          // together with the reader.
          activity.runOnUiThread(new k_2(activity, reader, chunkText, sourceUri));
        }
        else
        {
          String text = activity.readText(document);
          boolean writable = activity.isWritable(document);
          // isWritable is checked here so the UI task receives the flag along with the full text.
          activity.runOnUiThread(new TextUpdateTask(activity, text, sourceUri, writable));
        }
      }
      catch (Exception e)
      {
        AppLog.instance.logError("fromdocuri", e);
        // Exceptions post ActivityTask kind 1; the Error branches below only log and post nothing.
        activity.runOnUiThread(new ActivityTask(activity, 1));
      }
      catch (NoClassDefFoundError e)
      {
        AppLog.instance.logFlag("doc uri error " + e.getMessage(), true);
      }
      catch (OutOfMemoryError e)
      {
        AppLog.instance.logFlag("doc uri ome error " + e.getMessage(), true);
      }
      catch (Error e)
      {
        AppLog.instance.logFlag("doc uri error " + e.getMessage(), true);
      }
      finally
      {
        // postUi runs on every exit path, including the early return and each caught failure.
        activity.postUi();
        if (document != null) {
          pendingItems.add(document);
        }
      }
      return;
    }
    case 4: 
      ((ListUpdater)owner).sendResult((ArrayList)payload);
      return;
    case 3: 
    {
      Runnable runnable = (Runnable)payload;
      SerialQueue queue = (SerialQueue)owner;
      try
      {
        runnable.run();
      }
      finally
      {
        // This sits in finally so a task that throws still lets the queue schedule its next entry;
        // the exception still propagates out of run().
        queue.scheduleNext();
      }
      return;
    }
    case 2: 
    {
      ((JobInfoSchedulerService)owner).jobFinished((JobParameters)payload, false);
      return;
    }
    case 1: 
      ((TypefaceCallback)owner).onTypefaceRetrieved((Typeface)payload);
      return;
    case 0: 
    {
      ArrayList newItems = (ArrayList)payload;
      ActionGridSheetFragment fragment = (ActionGridSheetFragment)owner;
      int spanCount;
      try
      {
        BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
        spanCount = 5;
        // A second request while the sheet is open closes it
        if ((behavior != null) && (behavior.L == BottomSheetBehavior.STATE_EXPANDED))
        {
          behavior.E(BottomSheetBehavior.STATE_HIDDEN);
          return;
        }
      }
      catch (Exception e)
      {
        AppLog.instance.logError("sha", e);
        return;
      }
      // This is the same list handed to ItemAdapter when the adapter is first created, so clearing
      // and refilling it in place changes what the adapter shows.
      ArrayList items = fragment.items;
      try
      {
        items.clear();
        items.addAll(newItems);
        // Without a RecyclerView, the new items are stored, but the grid is neither laid out nor
        // expanded.
        if (fragment.recyclerView == null) {
          return;
        }
        // Five columns in landscape, three otherwise
        if (fragment.k().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
          spanCount = 3;
        }
        // A new GridLayoutManager is installed unless the current manager is already a
        // GridLayoutManager whose F equals spanCount; fragment.E() is called first.
        if ((!(fragment.recyclerView.getLayoutManager() instanceof GridLayoutManager))
            || (((GridLayoutManager)fragment.recyclerView.getLayoutManager()).F != spanCount))
        {
          RecyclerView recyclerView = fragment.recyclerView;
          fragment.E();
          recyclerView.setLayoutManager(new GridLayoutManager(spanCount));
        }
        // The adapter is created once; later calls only notify it, since it already holds the
        // items list.
        if (fragment.recyclerView.getAdapter() == null) {
          fragment.recyclerView.setAdapter(new ItemAdapter(items, fragment));
        } else {
          fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
        BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
        if (behavior != null) {
          // STATE_EXPANDED is passed only after the grid and adapter are ready.
          behavior.E(BottomSheetBehavior.STATE_EXPANDED);
        }
        return;
      }
      catch (Exception e)
      {
        AppLog.instance.logError("sha", e);
      }
      return;
    }
    }
  }
}
