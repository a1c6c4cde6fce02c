/*
 * Holds an index row's text view and, when created, gives it padding in proportion to the screen
 * width and 70% opacity.
 */
package app.launcher.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.win11launcher.R;

public class IndexViewHolder extends RecyclerView.ViewHolder {

    public TextView label;

    public IndexViewHolder(View view) {
        super(view);
        label = view.findViewById(R.id.tvIndex);
        // Left is 5%, top and bottom are 1% and right is 3% of screen width; 1080 px gives 54, 10,
        // 32, 10.
        label.setPadding(5 * MainActivity.screenWidth / 100, MainActivity.screenWidth / 100,
                3 * MainActivity.screenWidth / 100, MainActivity.screenWidth / 100);
        label.setAlpha(0.7f);
    }
}
