/*
 * Builds a settings screen with two wrapping grids of square color swatches, one for the dock
 * color and one for the accent color, from hard-coded hex lists. Tapping a swatch saves the choice
 * to the "mypref" shared preferences, shows a toast, and after 100 ms sets
 * AccessibilityHelper.isSettingsChanged and starts MainActivity. Dock picks are stored as the hex
 * string under "dock_color_code", while accent picks are stored as the parsed int under
 * "accent_color". onAttach must run before onCreateView, because the context it stores is used to
 * build every swatch and listener. All sizes are percentages of the screen's pixel width or
 * height.
 */
package app.launcher.misc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.widget.FlowLayout;
import com.solriza.computer.launcher.win11launcher.R;

import app.desktop.setting.AccessibilityHelper;

import java.util.ArrayList;

public class ColorSchemeFragment extends Fragment {

    /**
     * Pixel sizes read in onCreateView; every padding and swatch size below is an integer
     * percentage of these.
     */
    public int screenHeight;
    public int screenWidth;
    public LinearLayout mainlay;
    public TextView title2;
    public TextView title1;
    public FlowLayout dockColorsFlow;
    public FlowLayout accentColorsFlow;
    /**
     * Set in onAttach and read later by the click listeners and delayed tasks, so it outlives the
     * view-building pass.
     */
    public Context context;
    public Typeface typeface;
    /**
     * Both lists are recreated on every onCreateView, so rebuilding the view does not duplicate
     * entries; list order is the on-screen swatch order.
     */
    public ArrayList<String> colorschemedock;
    public ArrayList<String> colorschemeaccent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.color_scheme, container, false);

        // Example: with a width of 1080 px, the outer padding is 1080*3/100 = 32 px after integer
        // division, each swatch is 108 px square, and the gap around each swatch is 10 px.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        typeface = AccessibilityHelper.getTypeface(context);
        colorschemedock = new ArrayList<>();
        colorschemeaccent = new ArrayList<>();

        mainlay = view.findViewById(R.id.mainlay);
        title1 = view.findViewById(R.id.choose_color_1);
        dockColorsFlow = view.findViewById(R.id.color_flow_1);
        title2 = view.findViewById(R.id.choose_color_0);
        accentColorsFlow = view.findViewById(R.id.color_flow_0);

        //Set Main Layout Padding
        mainlay.setPadding(screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100);

        //Set Title Typeface And Padding
        title1.setTypeface(typeface);
        title2.setTypeface(typeface);
        // With a height of 2400 px, the first title gets 120 px above and 24 px below, which
        // separates it from the content above it.
        title1.setPadding(0, screenHeight * 5 / 100, 0, screenHeight / 100);
        title2.setPadding(0, screenHeight / 100, 0, screenHeight / 100);

        //Add Color Schemes
        colorschemedock.add("#3c3f42");
        colorschemedock.add("#202021");
        colorschemedock.add("#5c3a3a");
        colorschemedock.add("#5c4f3a");
        colorschemedock.add("#585c3a");
        colorschemedock.add("#495c3a");
        colorschemedock.add("#3a5c3c");
        colorschemedock.add("#3a5c50");
        colorschemedock.add("#3a595c");
        colorschemedock.add("#3a485c");
        colorschemedock.add("#3a3c5c");
        colorschemedock.add("#493a5c");
        colorschemedock.add("#523a5c");
        colorschemedock.add("#5c3a5b");

        colorschemeaccent.add("#A4C400");
        colorschemeaccent.add("#60A917");
        colorschemeaccent.add("#008A00");
        colorschemeaccent.add("#00ABA9");
        colorschemeaccent.add("#1BA1E2");
        colorschemeaccent.add("#0050EF");
        colorschemeaccent.add("#6A00FF");
        colorschemeaccent.add("#AA00FF");
        colorschemeaccent.add("#F472D0");
        colorschemeaccent.add("#D80073");
        colorschemeaccent.add("#A20025");
        colorschemeaccent.add("#E51400");
        colorschemeaccent.add("#FA6800");
        colorschemeaccent.add("#F0A30A");
        colorschemeaccent.add("#E3C800");
        colorschemeaccent.add("#6D8764");
        colorschemeaccent.add("#647687");
        colorschemeaccent.add("#76608A");

        // dock colors
        for (int i = 0; i < colorschemedock.size(); i++) {
            // Final so the anonymous listener can capture this swatch's own hex string.
            final String colorCode = colorschemedock.get(i);
            int color = Color.parseColor(colorCode);

            RelativeLayout rLayout = new RelativeLayout(context);
            rLayout.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);

            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100));
            imageView.setBackgroundColor(color);
            rLayout.addView(imageView);
            dockColorsFlow.addView(rLayout);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // commit() writes synchronously, so the new value is saved before the delayed
                    // relaunch runs.
                    context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("dock_color_code", colorCode).commit();

                    Toast.makeText(context, "Color Scheme Changed", Toast.LENGTH_SHORT)
                            .show();

                    Handler handler = new Handler();
                    // By the time this runs the fragment may have been detached, and startActivity
                    // on a detached fragment throws. The isAdded check skips the launch in that
                    // case, but the settings flag is still set.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Relaunch the launcher so the new color is applied
                            AccessibilityHelper.isSettingsChanged = true;
                            Intent intent = new Intent(context, MainActivity.class);
                            if (isAdded()) {
                                startActivity(intent);
                            }

                        }
                    }, 100);

                }

            });

        }

        // accent colors
        for (int i = 0; i < colorschemeaccent.size(); i++) {
            final String colorCode = colorschemeaccent.get(i);
            int color = Color.parseColor(colorCode);

            RelativeLayout rLayout = new RelativeLayout(context);
            rLayout.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);

            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100));
            imageView.setBackgroundColor(color);
            rLayout.addView(imageView);
            accentColorsFlow.addView(rLayout);

            // Accent swatches use the named listener class, which also carries the container so
            // the restart can check it.
            imageView.setOnClickListener(new AccentColorClickListener(this, colorCode, container));
        }
        return view;
    }

    /**
     * Parses the hex code again when clicked and stores it as an int, unlike the dock listener,
     * which stores the raw string.
     */
    private class AccentColorClickListener implements View.OnClickListener {
        private final ColorSchemeFragment fragment;
        private final String colorCode;
        private final ViewGroup container;

        @Override
        public void onClick(View v) {
            fragment.context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("accent_color", Color.parseColor(colorCode)).commit();
            Toast.makeText(fragment.context, "Color Scheme Changed", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new ColorChangeRestartTask(this), 100);
        }

        public AccentColorClickListener(ColorSchemeFragment fragment, String colorCode, ViewGroup container) {
            this.fragment = fragment;
            this.colorCode = colorCode;
            this.container = container;
        }

        /**
         * Runs 100 ms after an accent pick. It relaunches MainActivity only when the fragment had
         * a container at creation and is still added.
         */
        private class ColorChangeRestartTask implements Runnable {
            private final AccentColorClickListener listener;

            @Override
            public void run() {
                // Relaunch the launcher so the new accent color is applied
                AccessibilityHelper.isSettingsChanged = true;
                if (listener.container != null && listener.fragment.isAdded()) {
                    listener.fragment.startActivity(new Intent(listener.fragment.context, MainActivity.class));
                }
            }

            public ColorChangeRestartTask(AccentColorClickListener listener) {
                this.listener = listener;
            }
        }
    }
}
