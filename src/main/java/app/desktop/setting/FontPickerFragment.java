/*
 * Builds a fixed list of seventeen font samples and shows them in a vertical RecyclerView, one row
 * each, all with the same sample text. Tapping a row hands its position to FontClickListener,
 * which stores it as the chosen font key. Because of that, the order of the adds in onCreateView
 * is what ties an index to a font, and inserting or reordering entries changes which font each
 * index means. Row sizes are percentages of the screen width read at the start of onCreateView,
 * which must happen before any view holder is created.
 */
package app.desktop.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.FontItem;
import com.solriza.computer.launcher.win11launcher.R;
import app.util.AppLockHelper;

import java.util.ArrayList;
import java.util.List;

public class FontPickerFragment extends Fragment {
    /**
     * Set in onAttach and used for asset loading and the layout manager, and by FontClickListener
     * through the adapter.
     */
    public Context context;
    public RecyclerView fontList;
    public List<FontItem> fonts;
    /**
     * Screen width in pixels; each FontViewHolder derives its widths, margins and padding from it.
     */
    public int screenWidth;
    /**
     * Copied into the bold flag of every asset-font item, while the three built-in items set bold
     * to true directly, so with this initial value all seventeen items end up bold.
     */
    public boolean locked = true;
    /**
     * Used as the label of every row, so each font is previewed with identical text.
     */
    public String sampleText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.....";
    public FontAdapter adapter;

    public FontPickerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Read before any holder is created, because FontViewHolder's constructor reads
        // screenWidth.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        View inflate = layoutInflater.inflate(R.layout.font_frag, viewGroup, false);
        // A new list is built on every view creation, so returning to this fragment rebuilds all
        // items and loads every asset font again.
        fonts = new ArrayList();
        FontItem fontItem = new FontItem();
        fontItem.label = sampleText;
        // Position 0, giving key font_0; DEFAULT_BOLD is position 1 and MONOSPACE position 2.
        fontItem.typeface = Typeface.DEFAULT;
        fontItem.bold = true;
        fonts.add(fontItem);
        FontItem fontItem2 = new FontItem();
        fontItem2.label = sampleText;
        fontItem2.typeface = Typeface.DEFAULT_BOLD;
        fontItem2.bold = true;
        fonts.add(fontItem2);
        FontItem fontItem3 = new FontItem();
        fontItem3.label = sampleText;
        fontItem3.typeface = Typeface.MONOSPACE;
        fontItem3.bold = true;
        fonts.add(fontItem3);
        FontItem fontItem4 = new FontItem();
        fontItem4.label = sampleText;
        fontItem4.bold = this.locked;
        // Position 3, giving key font_3; each later asset moves up by one, ending with font14.ttf
        // at position 16. createFromAsset throws if an asset is missing, which stops the view from
        // being built.
        fontItem4.typeface = Typeface.createFromAsset(context.getAssets(), "font1.ttf");
        fonts.add(fontItem4);
        FontItem fontItem5 = new FontItem();
        fontItem5.label = sampleText;
        fontItem5.bold = this.locked;
        fontItem5.typeface = Typeface.createFromAsset(context.getAssets(), "font2.ttf");
        fonts.add(fontItem5);
        FontItem fontItem6 = new FontItem();
        fontItem6.label = sampleText;
        fontItem6.bold = this.locked;
        fontItem6.typeface = Typeface.createFromAsset(context.getAssets(), "font3.ttf");
        fonts.add(fontItem6);
        FontItem fontItem7 = new FontItem();
        fontItem7.label = sampleText;
        fontItem7.bold = this.locked;
        fontItem7.typeface = Typeface.createFromAsset(context.getAssets(), "font4.ttf");
        fonts.add(fontItem7);
        FontItem fontItem8 = new FontItem();
        fontItem8.label = sampleText;
        fontItem8.bold = this.locked;
        // An .otf asset like font13.otf below; createFromAsset accepts OpenType as well as
        // TrueType files.
        fontItem8.typeface = Typeface.createFromAsset(context.getAssets(), "font5.otf");
        fonts.add(fontItem8);
        FontItem fontItem9 = new FontItem();
        fontItem9.label = this.sampleText;
        fontItem9.bold = this.locked;
        fontItem9.typeface = Typeface.createFromAsset(context.getAssets(), "font6.ttf");
        fonts.add(fontItem9);
        FontItem fontItem10 = new FontItem();
        fontItem10.label = this.sampleText;
        fontItem10.bold = this.locked;
        fontItem10.typeface = Typeface.createFromAsset(context.getAssets(), "font7.ttf");
        fonts.add(fontItem10);
        FontItem fontItem11 = new FontItem();
        fontItem11.label = this.sampleText;
        fontItem11.bold = this.locked;
        fontItem11.typeface = Typeface.createFromAsset(context.getAssets(), "font8.ttf");
        fonts.add(fontItem11);
        FontItem fontItem12 = new FontItem();
        fontItem12.label = this.sampleText;
        fontItem12.typeface = Typeface.createFromAsset(context.getAssets(), "font9.ttf");
        fontItem12.bold = this.locked;
        fonts.add(fontItem12);
        FontItem fontItem13 = new FontItem();
        fontItem13.label = this.sampleText;
        fontItem13.bold = this.locked;
        fontItem13.typeface = Typeface.createFromAsset(context.getAssets(), "font10.ttf");
        fonts.add(fontItem13);
        FontItem fontItem14 = new FontItem();
        fontItem14.label = this.sampleText;
        fontItem14.bold = this.locked;
        fontItem14.typeface = Typeface.createFromAsset(context.getAssets(), "font11.ttf");
        fonts.add(fontItem14);
        FontItem fontItem15 = new FontItem();
        fontItem15.label = this.sampleText;
        fontItem15.bold = this.locked;
        fontItem15.typeface = Typeface.createFromAsset(context.getAssets(), "font12.ttf");
        fonts.add(fontItem15);
        FontItem fontItem16 = new FontItem();
        fontItem16.label = this.sampleText;
        fontItem16.bold = this.locked;
        fontItem16.typeface = Typeface.createFromAsset(context.getAssets(), "font13.otf");
        fonts.add(fontItem16);
        FontItem fontItem17 = new FontItem();
        fontItem17.label = this.sampleText;
        fontItem17.bold = this.locked;
        fontItem17.typeface = Typeface.createFromAsset(context.getAssets(), "font14.ttf");
        fonts.add(fontItem17);
        RecyclerView recyclerView = inflate.findViewById(R.id.font_recycler);
        fontList = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given this same list object rather than a copy.
        FontAdapter fontAdapter = new FontAdapter(fonts);
        adapter = fontAdapter;
        fontList.setAdapter(fontAdapter);
        return inflate;
    }

    /**
     * Binds each FontItem to a font_single row and attaches a click listener carrying that row's
     * position.
     */
    public class FontAdapter extends RecyclerView.Adapter {
        public final List<FontItem> fonts;
        // Owning fragment, used by the click listeners of the rows
        public final FontPickerFragment fragment = FontPickerFragment.this;

        public FontAdapter(List<FontItem> list) {
            fonts = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FontViewHolder(AppLockHelper.inflate(viewGroup, R.layout.font_single, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            FontViewHolder fontViewHolder = (FontViewHolder) holder;
            fontViewHolder.nameView.setText(fonts.get(i).label);
            fontViewHolder.nameView.setTypeface(fonts.get(i).typeface);
            // Hidden on every bind as well as in the holder's constructor, so a recycled row never
            // shows the lock icon.
            fontViewHolder.lockIcon.setVisibility(View.GONE);
            // A new listener is made on each bind with the current position, so a recycled row
            // always reports the position it now shows; a row bound at position 5 stores font_5.
            fontViewHolder.itemLayout.setOnClickListener(new FontClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        /**
         * Holds one row's views and sizes them once from screenWidth when the holder is created,
         * not on each bind.
         */
        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public RelativeLayout itemLayout;
            public ImageView lockIcon;

            public FontViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.text1);
                itemLayout = view.findViewById(R.id.lay1);
                lockIcon = view.findViewById(R.id.lock_icon);
                // Padding is cleared and the text is centered in its parent at its natural size.
                nameView.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                nameView.setGravity(Gravity.CENTER);
                nameView.setLayoutParams(layoutParams);
                // getDimension already returns pixels, so the size is set in raw pixel units to
                // avoid scaling it a second time.
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                nameView.setTextColor(Color.parseColor("#111111"));
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                // Integer arithmetic truncates each percentage; on a 1080 px wide screen the row
                // is 518 px wide with a 21 px top margin, 32 px padding on each side, and a 162 px
                // square lock icon.
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams((screenWidth * 48) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                itemParams.setMargins(0, (screenWidth * 2) / 100, 0, 0);
                itemLayout.setLayoutParams(itemParams);
                int pad = (screenWidth * 3) / 100;
                itemLayout.setPadding(pad, pad, pad, pad);
                RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams((screenWidth * 15) / 100, (screenWidth * 15) / 100);
                lockParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                lockIcon.setLayoutParams(lockParams);
                lockIcon.setVisibility(View.GONE);
            }
        }
    }
}
