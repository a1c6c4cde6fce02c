package app.desktop.setting;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

/**
 * Holds the categories task so drag callbacks from the DragLinearLayout can reach it.
 */
public class DragListenerHolder implements DragLinearLayout.h_2 {

    public final CategoryFragment.LoadCategoriesTask listener;

    public DragListenerHolder(CategoryFragment.LoadCategoriesTask drag) {
        listener = drag;
    }
}
