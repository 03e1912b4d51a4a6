/*
 * Registers a change listener on each shared-preferences file named by a key of a map parsed from
 * an ad-config string, but only while a config flag is on. Listeners are kept by name in
 * listeners, so a file already registered by an earlier call is skipped. Each call then adds a new
 * observer holding the whole parsed map to observers.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.J9;

import app.ads.AdConfig;
import app.core.AppGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class PreferenceWatcher {
  public final Context context;
  public final HashMap listeners = new HashMap();
  public final ArrayList observers = new ArrayList();

  public PreferenceWatcher(Context context) {
    this.context = context;
  }

  public final void registerListeners() {
    AdConfig config = AdConfig.instance;
    if (!(Boolean) config.flags.get(J9.Fb)) return;
    AdUtils adUtils = AppGraph.instance.adUtils;
    String keys = (String) config.flags.get(J9.Kb);
    final HashMap m = AdUtils.parseMap(keys);
    for (String name : (Set<String>) m.keySet())
      synchronized (this) {
        if (listeners.containsKey(name)) continue;
        // The name "__default__" picks the app's default preferences file; any other name opens a
        // private file of that name.
        SharedPreferences shared = Objects.equals(name, "__default__")
                ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
        KeyListener listener = new KeyListener(this, name);
        // Keeping the listener in this map also gives it a strong reference, which
        // SharedPreferences does not keep for its listeners.
        listeners.put(name, listener);
        shared.registerOnSharedPreferenceChangeListener(listener);
      }

    addObserver(new PrefsObserver(m));
  }

  public final synchronized void addObserver(PrefsObserver observer) {
    observers.add(observer);
  }
}
