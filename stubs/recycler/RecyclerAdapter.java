package recycler;

import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for AndroidX RecyclerView.Adapter (library; also met as s0.A_2). It holds both the
 * plain names and the obfuscated ones the subclasses override: getItemCount/a, onCreateViewHolder/f,
 * onBindViewHolder/d, notifyDataSetChanged/c, observable/a. getItemCount and a() call each other, so
 * a subclass overrides one of them.
 */
public abstract class RecyclerAdapter {
    /** Notifies the lists that show this adapter. */
    public final AdapterObservable observable = new AdapterObservable();
    /** The same observable under the library's obfuscated name. */
    public final AdapterObservable a = observable;
    /** Whether getItemId gives stable ids; kept for the code that sets it. */
    public boolean stableIds;

    public int getItemCount() {
        return a();
    }

    /** getItemCount under the obfuscated name. */
    public int a() {
        return getItemCount();
    }

    public long getItemId(int position) {
        return -1L;
    }

    public ScrollTarget onCreateViewHolder(ViewGroup parent) {
        return f(parent);
    }

    /** onCreateViewHolder under the obfuscated name. */
    public ScrollTarget f(ViewGroup parent) {
        // Gives null unless overridden; in AndroidX onCreateViewHolder is abstract and also takes
        // a view type.
        return null;
    }

    public void onBindViewHolder(ScrollTarget holder, int position, List payloads) {
        onBindViewHolder(holder, position);
    }

    public void onBindViewHolder(ScrollTarget holder, int position) {
        d(holder, position);
    }

    /** onBindViewHolder under the obfuscated name. */
    public void d(ScrollTarget holder, int position) {
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /** notifyDataSetChanged under the obfuscated name. */
    public final void c() {
        notifyDataSetChanged();
    }
}
