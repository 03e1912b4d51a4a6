/*
 * Click handler whose kind decides how owner and payload are cast. Kind 0 treats them as the
 * action sheet fragment and one of its grid items. Every other kind treats them as a list item
 * holder and a play action, run at the holder's position. Failures are logged rather than thrown.
 */
package ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaldario.ap.vreader.ui.ActionGridSheetFragment;

import app.callback.AppLog;
import app.callback.ItemViewHolder;
import app.callback.MainOptionClickAction;

public final class ActionClickListener
  implements View.OnClickListener
{
  public final int kind;
  public final Object owner;
  public final Object payload;
  
  public ActionClickListener(Object owner, int kind, Object payload)
  {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (this.kind)
    {
    default: 
    {
      ItemViewHolder holder = (ItemViewHolder)this.owner;
      MainOptionClickAction action = (MainOptionClickAction)this.payload;
      if (action != null) {
        try
        {
          int position = holder.getPosition();
          // A position of -1 is skipped, so no action runs for it.
          if (position != -1) {
            action.playAt(position);
          }
        }
        catch (Exception e)
        {
          AppLog log = AppLog.instance;
          holder.adapter.activity.getApplicationContext();
          log.logException("plclk1", e);
        }
      }
      return;
    }
    case 0: 
    {
      ActionGridItem item = (ActionGridItem)this.payload;
      ActionGridSheetFragment fragment = (ActionGridSheetFragment)this.owner;
      try
      {
        BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
        // The behavior receives STATE_HIDDEN only when present; the item's handler is dismissed
        // either way.
        if (behavior != null) {
          behavior.E(BottomSheetBehavior.STATE_HIDDEN);
        }
        item.handler.dismiss();
      }
      catch (Exception e)
      {
        AppLog.instance.logError("bscc", e);
      }
      return;
    }
    }
  }
}
