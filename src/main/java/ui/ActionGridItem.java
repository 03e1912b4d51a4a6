/*
 * Immutable action grid entry: icon resource, label text and the handler dismissed on click.
 */
package ui;

public final class ActionGridItem
{
  public final int iconRes;
  public final String label;
  public final Dismissible handler;
  
  public ActionGridItem(int iconRes, String label, Dismissible handler)
  {
    this.iconRes = iconRes;
    this.label = label;
    this.handler = handler;
  }
}
