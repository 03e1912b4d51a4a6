/*
 * Single callback that ActionClickListener invokes when its grid item is clicked.
 */
package ui;

public abstract interface Dismissible
{
  public abstract void dismiss();
}
