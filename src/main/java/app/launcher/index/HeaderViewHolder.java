/*
 * Holds the index text view for a header row and pads it in proportion to the screen width.
 */
package app.launcher.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.win11launcher.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView label;

    public HeaderViewHolder(View view) {
        super(view);
        label = view.findViewById(R.id.tvIndex);
        // Left, top and bottom get 5% of screen width and right gets 3%, with integer division; a
        // 1080 px width gives 54, 54, 32, 54.
        label.setPadding(5 * MainActivity.screenWidth / 100, 5 * MainActivity.screenWidth / 100, 3 * MainActivity.screenWidth / 100, 5 * MainActivity.screenWidth / 100);
    }
}
