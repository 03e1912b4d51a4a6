/*
 * Recycler adapter serving one of two lists, chosen by which constructor ran. Kind 0 shows action
 * grid cells from the list passed in, kept by reference, so changes made to that list show up
 * after the next notify; each cell's click goes to an ActionClickListener. Kind 1 shows the
 * activity's bookmarks as buttons, with an icon chosen by bookmark type.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.ui.ActionGridSheetFragment;

import java.util.ArrayList;

import app.callback.AppLog;
import app.callback.BookmarkViewHolder;

import content.Drawables;

import app.model.book.Bookmark;

import recycler.RecyclerAdapter;
import recycler.ScrollTarget;

public final class ItemAdapter
  extends RecyclerAdapter
{
  /**
   * 0 for the action grid and 1 for bookmarks; item counting, binding and holder creation treat
   * any value other than 0 as bookmarks.
   */
  public final int kind;
  /**
   * Holds the item list for kind 0 and a LayoutInflater for kind 1.
   */
  public final Object source;
  public final Object target;
  
  public ItemAdapter(ArrayList items, ActionGridSheetFragment fragment)
  {
    this.kind = 0;
    this.source = items;
    this.target = fragment;
  }
  
  public ItemAdapter(DetailsActivity activity, DetailsActivity inflaterContext)
  {
    this.kind = 1;
    this.target = activity;
    this.source = LayoutInflater.from(inflaterContext);
  }
  
  @Override
  public final int getItemCount()
  {
    switch (this.kind)
    {
    case 0: 
      return ((ArrayList)this.source).size();
    default: 
      // The count is read live from the activity's bookmarks on each call.
      return ((DetailsActivity)this.target).bookmarks.size();
    }
  }
  
  @Override
  public final void onBindViewHolder(ScrollTarget viewHolder, int position)
  {
    Object target = this.target;
    switch (this.kind)
    {
    case 0: 
    {
      ActionItemHolder holder = (ActionItemHolder)viewHolder;
      // Exceptions here are caught and ignored without logging, so a failed bind can leave part of
      // the cell's previous contents.
      try
      {
        ActionGridItem item = (ActionGridItem)((ArrayList)this.source).get(position);
        ActionGridSheetFragment fragment = (ActionGridSheetFragment)target;
        try
        {
          holder.icon.setImageResource(item.iconRes);
          holder.label.setText(item.label);
          holder.itemView.setOnClickListener(new ActionClickListener(fragment, 0, item));
        }
        catch (Exception e)
        {
        }
      }
      catch (Exception e)
      {
      }
      return;
    }
    default: 
    {
      BookmarkViewHolder holder = (BookmarkViewHolder)viewHolder;
      DetailsActivity activity = (DetailsActivity)target;
      int type;
      try
      {
        Bookmark bookmark = (Bookmark)activity.bookmarks.get(position);
        holder.button.setText(bookmark.title);
        // The type is read inside this try, so a failed lookup returns before any icon is touched.
        type = bookmark.type;
      }
      catch (Exception e)
      {
        AppLog.instance.logError("playback view holder", e);
        return;
      }
      TextView button = holder.button;
      try
      {
        // Icons are loaded once and cached on the activity
        if (type == 1)
        {
          if (activity.markedIcon == null) {
            activity.markedIcon = Drawables.get(activity, R.drawable.ic_bookmark_marked);
          }
          button.setCompoundDrawablesRelativeWithIntrinsicBounds(activity.markedIcon, null, null, null);
          return;
        }
        if (activity.defaultIcon == null) {
          activity.defaultIcon = Drawables.get(activity, R.drawable.ic_bookmark);
        }
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(activity.defaultIcon, null, null, null);
        return;
      }
      catch (Exception e)
      {
        AppLog.instance.logError("playback view holder", e);
      }
      return;
    }
    }
  }
  
  @Override
  public final ScrollTarget onCreateViewHolder(ViewGroup parent)
  {
    switch (this.kind)
    {
    case 0: 
    {
      // attachToRoot is false because RecyclerView attaches item views itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bs_grid_item, parent, false);
      ActionItemHolder holder = new ActionItemHolder(view);
      holder.icon = ((ImageView)view.findViewById(R.id.grid_item_icon));
      holder.label = ((TextView)view.findViewById(R.id.grid_item_label));
      return holder;
    }
    default: 
      // The holder receives this adapter as well as the view built with the stored inflater.
      return new BookmarkViewHolder(this, ((LayoutInflater)this.source).inflate(R.layout.item_bookmark, parent, false));
    }
  }
}
