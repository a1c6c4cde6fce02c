/*
 * Holds a CategoryFragment, its RecyclerView and the item list for a RecyclerTouchListener.
 * AlphaResetTask reads the first two to restore opacity and re-enable the adapter.
 */
package app.desktop.setting;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerItemCallback implements RecyclerTouchListener.TouchCallback {

    public final CategoryFragment adapter;
    public final RecyclerView recyclerView;
    public final ArrayList items;

    public RecyclerItemCallback(CategoryFragment adapter, RecyclerView recyclerView, ArrayList items) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.items = items;
    }
}
