/*
 * View holder for one action grid cell; ItemAdapter fills its icon and label after inflating.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.ScrollTarget;

public final class ActionItemHolder
  extends ScrollTarget
{
  public ImageView icon;
  public TextView label;
  
  public ActionItemHolder(View view)
  {
    super(view);
  }
}
