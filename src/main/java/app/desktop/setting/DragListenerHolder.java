package app.desktop.setting;

import android.view.View;

import java.util.Collections;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

/**
 * Holds the categories task so drag callbacks from the DragLinearLayout can reach it.
 */
public class DragListenerHolder implements DragLinearLayout.OnViewSwapListener {

    public final CategoryFragment.LoadCategoriesTask listener;

    public DragListenerHolder(CategoryFragment.LoadCategoriesTask drag) {
        listener = drag;
    }

    /** Sections follow the order of the categories, so a swap of sections swaps those entries. */
    @Override
    public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
        CategoryFragment fragment = listener.fragment;
        Collections.swap(fragment.categories, firstPosition, secondPosition);
        fragment.appStore.saveList("FRAGMENTS_TO_ADD", fragment.categories);
    }
}
