/*
 * Runnable that performs one step on a single target, chosen by kind. The steps include hiding the
 * action sheet, continuing a side-sheet settle and recreating an activity. Others refresh text
 * field end icons, finish an emoji font load, forward a splash screen on timeout, send an empty
 * list, queue work or show the soft keyboard. Several kinds only call a library member on the
 * target.
 */
package ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.j_2;
import androidx.activity.k_2;
import androidx.activity.l_2;
import androidx.emoji2.text.q_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.t_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.jaldario.ap.vreader.SplashActivity;
import com.jaldario.ap.vreader.ui.ActionGridSheetFragment;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Collections;

import app.callback.AppLog;
import content.SystemServices;
import drag.DragHelper;
import emoji.MetadataRepo;
import endicon.ClearTextDelegate;
import endicon.DropdownDelegate;
import endicon.IndexedTask;
import executor.TaskQueue;
import files.FileMapping;
import fontrequest.FontResult;
import graphics.TypefaceFactory;
import loading.LoadCallback;
import metadata.MetadataParser;
import recreation.ActivityRecreation;
import recreation.RecreationCallbacks;
import media.ListUpdater;
import sidesheet.SettleTracker;
import tasks.PairedTask;
import work.WorkHost;

public final class UiTask
  implements Runnable
{
  /**
   * 0 to 15 select a case; any other value shows the soft keyboard for a View target.
   */
  public final int kind;
  public final Object target;
  
  public UiTask(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void run()
  {
    switch (this.kind)
    {
    default: 
    {
      View view = (View)this.target;
      SystemServices.get(view.getContext(), InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      return;
    }
    case 15: 
      ((CarouselLayoutManager)this.target).p0();
      return;
    case 14: 
    {
      SplashActivity activity = (SplashActivity)this.target;
      try
      {
        // getAndSet(false) clears the flag while reading it, so a repeated run finds it false and
        // does nothing, and the forwarding check prevents a second forward.
        if (activity.timeoutScheduled.getAndSet(false))
        {
          AppLog.instance.logFlag("consent timeout", false);
          if (!activity.forwarding) {
            activity.forward();
          }
        }
      }
      catch (Exception e)
      {
        AppLog.instance.logError("constm", e);
        // On failure the splash still forwards, unless forwarding is already true.
        if (!activity.forwarding) {
          activity.forward();
        }
      }
      return;
    }
    case 13: 
    {
      ((ListUpdater)this.target).sendResult(Collections.EMPTY_LIST);
      return;
    }
    case 12: 
    {
      WorkHost host = (WorkHost)this.target;
      IndexedTask task = new IndexedTask(6, host);
      ((TaskQueue)host.taskQueue).enqueue(task);
      return;
    }
    case 11: 
      ((com.google.android.material.timepicker.e)this.target).m();
      return;
    case 10: 
    {
      C_2 processOwner = (C_2)this.target;
      int resumedCount = processOwner.k;
      t_2 registry = processOwner.o;
      // Both checks run in the same pass: when k and j are both zero, ON_PAUSE and then ON_STOP
      // reach d, because the first block sets l before the second reads it.
      if (resumedCount == 0)
      {
        processOwner.l = true;
        registry.d(androidx.lifecycle.l_2.ON_PAUSE);
      }
      if ((processOwner.j == 0) && (processOwner.l))
      {
        registry.d(androidx.lifecycle.l_2.ON_STOP);
        processOwner.m = true;
      }
      return;
    }
    case 9: 
    {
      q_2 loader = (q_2)this.target;
      synchronized (loader.m)
      {
        // A null q at the start ends the task with no load attempt and no call to b().
        if (loader.q == null) {
          return;
        }
      }
      try
      {
        FontResult fontResult = loader.d();
        int resultCode = fontResult.resultCode;
        if (resultCode == 2) {
          synchronized (loader.m) {}
        }
        // Any nonzero code, 2 included, aborts the load through the failure path below.
        if (resultCode != 0) {
          throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
        }
        MetadataRepo repository;
        try
        {
          // Every beginSection is matched by one endSection on both normal and throwing paths. An
          // error in MetadataRepo creation ends the inner section and rethrows, then the outer
          // catch ends the outer section.
          Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
          Context context = loader.j;
          FontResult[] fontResults = { fontResult };
          Typeface typeface = TypefaceFactory.impl.createFromFontResults(context, fontResults, 0);
          MappedByteBuffer buffer = FileMapping.map(loader.j, fontResult.uri);
          // A null buffer or typeface is treated as a failure and reported to the callback.
          if ((buffer == null) || (typeface == null)) {
            throw new RuntimeException("Unable to open file.");
          }
          try
          {
            Trace.beginSection("EmojiCompat.MetadataRepo.create");
            repository = new MetadataRepo(typeface, MetadataParser.parse(buffer));
          }
          catch (Throwable createError)
          {
            Trace.endSection();
            throw createError;
          }
          Trace.endSection();
        }
        catch (Throwable buildError)
        {
          Trace.endSection();
          throw buildError;
        }
        Trace.endSection();
        synchronized (loader.m)
        {
          // The callback is read under lock m at delivery time, so a q cleared meanwhile receives
          // nothing; b() follows on both success and failure.
          LoadCallback callback = loader.q;
          if (callback != null) {
            callback.onLoaded(repository);
          }
        }
        loader.b();
      }
      catch (Throwable error)
      {
        synchronized (loader.m)
        {
          LoadCallback callback = loader.q;
          if (callback != null) {
            callback.onFailed(error);
          }
        }
        loader.b();
      }
      return;
    }
    case 8: 
      l_2.b((l_2)this.target);
      return;
    case 7: 
    {
      j_2 reporter = (j_2)this.target;
      Runnable pending = reporter.k;
      if (pending != null)
      {
        // k is cleared only after the runnable returns, so one that throws stays set for a later
        // run.
        pending.run();
        reporter.k = null;
      }
      return;
    }
    case 6: 
      ((k_2)this.target).invalidateOptionsMenu();
      return;
    case 5: 
      ((TextInputLayout)this.target).m_3.requestLayout();
      return;
    case 4: 
    {
      DropdownDelegate delegate = (DropdownDelegate)this.target;
      boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
      // Both the checked state and popupWasShowing take the popup's current visibility.
      delegate.setIconChecked(popupShowing);
      delegate.popupWasShowing = popupShowing;
      return;
    }
    case 3: 
      ((ClearTextDelegate)this.target).animateIcon(true);
      return;
    case 2: 
    {
      Activity activity = (Activity)this.target;
      // A finishing activity is left alone.
      if (!activity.isFinishing())
      {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28)
        {
          activity.recreate();
        }
        else
        {
          // API 26 and 27 relaunch through the activity thread by reflection
          boolean relaunch = (sdkInt == 26) || (sdkInt == 27);
          Method relaunchMethod = ActivityRecreation.relaunchMethod;
          // On 26 or 27 the wrapped path also needs relaunchMethod, while below 26 it needs only
          // one of the performStop methods; otherwise the plain recreate() at the end runs.
          if (((!relaunch) || (relaunchMethod != null)) && ((ActivityRecreation.performStopMethod != null) || (ActivityRecreation.performStopLegacyMethod != null))) {
            try
            {
              Object token = ActivityRecreation.tokenField.get(activity);
              if (token != null)
              {
                Object activityThread = ActivityRecreation.mainThreadField.get(activity);
                if (activityThread != null)
                {
                  Application application = activity.getApplication();
                  RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                  application.registerActivityLifecycleCallbacks(callbacks);
                  Handler handler = ActivityRecreation.mainHandler;
                  // Callbacks are registered before relaunching, and the PairedTask in finally is
                  // posted even when relaunch throws.
                  handler.post(new PairedTask(callbacks, 5, token));
                  try
                  {
                    if (relaunch)
                    {
                      Boolean no = Boolean.FALSE;
                      Object[] arguments = { token, null, null, Integer.valueOf(0), no, null, null, no, no };
                      relaunchMethod.invoke(activityThread, arguments);
                    }
                    else
                    {
                      activity.recreate();
                    }
                  }
                  finally
                  {
                    handler.post(new PairedTask(application, 6, callbacks));
                  }
                  return;
                }
              }
            }
            catch (Throwable error) {}
          }
          activity.recreate();
        }
      }
      return;
    }
    case 1: 
    {
      SettleTracker tracker = (SettleTracker)this.target;
      tracker.pending = false;
      SideSheetBehavior behavior = (SideSheetBehavior)tracker.behavior;
      DragHelper dragHelper = behavior.i;
      // While the drag helper is still settling, settleTo runs again with the same target; once it
      // stops, s receives the target state only when h equals 2.
      if ((dragHelper != null) && (dragHelper.continueSettling())) {
        tracker.settleTo(tracker.targetState);
      } else if (behavior.h == 2) {
        behavior.s(tracker.targetState);
      }
      return;
    }
    case 0: 
      ((ActionGridSheetFragment)this.target).bottomSheetBehavior.E(BottomSheetBehavior.STATE_HIDDEN);
      return;
    }
  }
}
