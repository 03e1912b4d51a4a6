package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX Fragment (library; obfuscated members, also met as androidx.fragment.app.p_2).
 * A platform fragment, so an activity shows it through getFragmentManager(); subclasses build their
 * view in t (onCreateView) and set it up in A (onViewCreated).
 */
public class Fragment extends android.app.Fragment {
    /** The fragment's view once created (mView). */
    public View N;

    public Fragment() {
    }

    /** onCreateView under the obfuscated name; returns the fragment's view or null. */
    public View t(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onViewCreated under the obfuscated name. */
    public void A(View view) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved state is not passed on: subclasses get only the inflater and the container,
        // while AndroidX Fragment also hands onCreateView the saved instance state.
        return t(inflater, container);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        N = view;
        A(view);
    }

    /** getResources under the obfuscated name. */
    public final Resources k() {
        return getResources();
    }

    /** requireContext: the context, or an exception while the fragment is not attached. */
    public final Context E() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** getParentFragmentManager; library cases only. */
    public final E_2 j() {
        return null;
    }

    /** onActivityResult under the obfuscated name; library cases only. */
    public void q(int requestCode, int resultCode, Intent data) {
    }
}
