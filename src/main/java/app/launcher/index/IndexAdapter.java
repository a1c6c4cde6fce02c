/*
 * Shows a list of strings as centered, large index labels in a RecyclerView. Tapping a label runs
 * a TextFadeClickListener, which hands the label to the listener and animates the index grid away.
 * Every bind sets the size, padding and gravity again, so a recycled row never keeps another row's
 * look.
 */
package app.launcher.index;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.win11launcher.R;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter {

    public final List<String> items;
    public final OnItemClickListener listener;

    public IndexAdapter(ArrayList<String> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new IndexViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexViewHolder viewHolder = (IndexViewHolder) holder;
        viewHolder.label.setText(items.get(position));
        viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        // Top and bottom padding are 2% of screen height; 1920 px gives 38 each, after integer
        // division.
        viewHolder.label.setPadding(0, 2 * MainActivity.screenHeight / 100, 0, 2 * MainActivity.screenHeight / 100);
        viewHolder.label.setGravity(Gravity.CENTER);
        // A new listener is made on each bind and replaces the one left on a recycled row.
        viewHolder.label.setOnClickListener(new TextFadeClickListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        // Follows the list's size, so an empty list shows no rows.
        return items.size();
    }

    /**
     * The click listeners cast this to AllAppsFragment, so the object passed in must be that
     * fragment.
     */
    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
