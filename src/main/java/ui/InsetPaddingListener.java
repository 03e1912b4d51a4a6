/*
 * Pads a view by fixed base amounts plus the current system insets, then returns the shared
 * CONSUMED value.
 */
package ui;

import android.view.View;

import graphics.InsetValues;
import insets.InsetsListener;
import insets.WindowInsetsData;

public final class InsetPaddingListener
  implements InsetsListener
{
  public final int paddingBottom;
  public final int paddingLeft;
  public final int paddingRight;
  public final int paddingTop;
  
  public InsetPaddingListener(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom)
  {
    this.paddingLeft = paddingLeft;
    this.paddingTop = paddingTop;
    this.paddingRight = paddingRight;
    this.paddingBottom = paddingBottom;
  }
  
  @Override
  public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData windowInsets)
  {
    InsetValues insets = windowInsets.impl.getInsets(143);
    // The padding is computed from the stored bases on every call, so repeated dispatches never
    // accumulate: a base top of 16 with an inset top of 48 gives 64.
    view.setPadding(this.paddingLeft + insets.left, this.paddingTop + insets.top, this.paddingRight + insets.right, this.paddingBottom + insets.bottom);
    return WindowInsetsData.CONSUMED;
  }
}
