/*
 * Shows strings as index rows like IndexAdapter, but without its styling. It attaches an
 * IndexTouchListener, so a row reacts on touch-down rather than on click.
 */
package app.launcher.index;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.win11launcher.R;

import java.util.ArrayList;
import java.util.List;

public class TouchAdapter extends RecyclerView.Adapter {
    public final List<String> items;
    public final OnItemTouchListener listener;

    /**
     * The raw ArrayList is stored as List<String>, so a non-string element fails when its row is
     * bound.
     */
    public TouchAdapter(ArrayList items, OnItemTouchListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndexViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexViewHolder viewHolder = (IndexViewHolder) holder;
        viewHolder.label.setText(items.get(position));
        // Replaces any touch listener left on a recycled row.
        viewHolder.label.setOnTouchListener(new IndexTouchListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Has no methods; IndexTouchListener casts it to AllAppsFragment, so the listener must be that
     * fragment.
     */
    public interface OnItemTouchListener {
    }
}
