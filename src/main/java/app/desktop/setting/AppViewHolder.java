/*
 * Holds one app row's container, label and icon views, sizing the icon from
 * MainActivity.screenWidth when the holder is built.
 */
package app.desktop.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.win11launcher.R;

public class AppViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView nameView;
    public ImageView iconView;
    public AppViewHolder(View view) {
        super(view);
        container = view.findViewById(R.id.mainlay);
        nameView = view.findViewById(R.id.tvName);
        iconView = view.findViewById(R.id.appicon);
        // Every size is a share of screen width, cut down by integer division. For a width of 1080
        // the square icon is 129 px (12%), the side margins 54, the top and bottom margins 21, and
        // the padding 10. If screenWidth is still 0, the icon gets no size.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(MainActivity.screenWidth * 12 / 100, MainActivity.screenWidth * 12 / 100);
        ll.setMargins(MainActivity.screenWidth * 5/100, MainActivity.screenWidth * 2 / 100,MainActivity.screenWidth * 5/100, MainActivity.screenWidth * 2 / 100);
        iconView.setLayoutParams(ll);
        iconView.setPadding(MainActivity.screenWidth / 100, MainActivity.screenWidth / 100,MainActivity.screenWidth /100,MainActivity.screenWidth  / 100);
    }
}
