/*
 * Bottom-sheet fragment that shows the items list as a grid. attach installs a new
 * BottomSheetBehavior on the screen's action_sheet container and then adds or restores the
 * fragment. Once the fragment's view exists, A builds the grid and checks that the parent view
 * carries that behavior. It keeps the behavior so that hideSheet can later hide the expanded
 * sheet. Setup errors are logged, not thrown.
 */
package com.jaldario.ap.vreader.ui;

import coordinator.ChildBehavior;
import coordinator.ChildLayoutParams;

import ui.ItemAdapter;
import ui.UiTask;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaldario.ap.vreader.R;

import java.util.ArrayList;

import app.callback.AppLog;

public class ActionGridSheetFragment extends Fragment {

    public RecyclerView recyclerView;
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Passed to the ItemAdapter built in A; it starts empty.
     */
    public final ArrayList items;

    public ActionGridSheetFragment(){
        super();
        items = new ArrayList<>();
    }

    @Override
    public final View t(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.bs_fragment_grid, container, false);
    }

    @Override
    public final void A(View view) {
        try {

            int orientation = k().getConfiguration().orientation;

            // Any orientation other than landscape, including undefined, gets 3 columns, while
            // landscape gets 5.
            int spans = 3; // portrait
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) spans = 5;


            recyclerView = view.findViewById(R.id.recyclerView);
            E();
            recyclerView.setLayoutManager(new GridLayoutManager(spans));


            recyclerView.setAdapter(new ItemAdapter(items, this));

            // The fragment's root view sits inside the sheet container, so the parent is the view
            // whose CoordinatorLayout params hold the behavior.
            View sheet = (View)view.getParent();

            ViewGroup.LayoutParams params = sheet.getLayoutParams();

            // Both checks throw IllegalArgumentException, which the catch below logs, so a wrong
            // layout leaves bottomSheetBehavior null and hideSheet returning false.
            if (!(params instanceof ChildLayoutParams)) {
                throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
            }
            ChildBehavior behavior = ((ChildLayoutParams) params).behavior;

            if (!(behavior instanceof BottomSheetBehavior)) {
                throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
            }
            bottomSheetBehavior = (BottomSheetBehavior) behavior;

            if (!bottomSheetBehavior.I) {
                bottomSheetBehavior.I = true;
                bottomSheetBehavior.I();
            }

            bottomSheetBehavior.a_3 = 0;

            sheet.post(new UiTask(0, this));


        }catch(Exception e){
            AppLog.instance.logError("bsc",e);
        }
    }

    public final boolean hideSheet(){
        try {
            // Returns true only when L equals STATE_EXPANDED and the hide call is made; a null
            // behavior, any other L value or an exception gives false.
            if (bottomSheetBehavior != null && bottomSheetBehavior.L == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.E(BottomSheetBehavior.STATE_HIDDEN);
                return true;
            }
        }catch(Exception e){
            AppLog.instance.logException("hidesh",e);
        }
        return false;
    }

    /**
     * Puts the sheet into the screen's R.id.action_sheet container, a child of the
     * CoordinatorLayout that a BottomSheetBehavior shows and hides. A recreated screen gets its
     * fragment back.
     */
    public static ActionGridSheetFragment attach(android.app.Activity activity, android.os.Bundle savedInstanceState) {
        // The behavior is set before the fragment is added, since A rejects a parent view without
        // a BottomSheetBehavior.
        View container = activity.findViewById(R.id.action_sheet);
        ((ChildLayoutParams) container.getLayoutParams()).behavior = new BottomSheetBehavior();
        ActionGridSheetFragment sheet = null;
        if (savedInstanceState != null) {
            sheet = (ActionGridSheetFragment) activity.getFragmentManager().findFragmentById(R.id.action_sheet);
        }
        if (sheet == null) {
            sheet = new ActionGridSheetFragment();
            activity.getFragmentManager().beginTransaction().add(R.id.action_sheet, sheet).commitNow();
        }
        return sheet;
    }
}
