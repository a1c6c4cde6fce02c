/*
 * Builds and shows the folder rename dialog once the click delay has passed. It closes any open
 * menu popup and reads the folder's stored entry. It then lays out a header row (folder icon,
 * title, close icon) above a text field whose hint is the current title. Each edit goes through
 * RenameWatcher, which updates the tile's label and saves the list as the user types, so there is
 * no confirm step; closing the dialog only hides the keyboard.
 */
package app.desktop.setting;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriza.computer.launcher.win11launcher.R;

public class RenameDialogOpener implements Runnable {
    public final FolderOpenListener listener;

    public RenameDialogOpener(FolderOpenListener folderOpenListener) {
        this.listener = folderOpenListener;
    }

    @Override
    public void run() {
        if (listener.home.popupWindow != null) {
            listener.home.popupWindow.dismiss();
        }
        // Items are stored as "prefix//name//title"; an empty title is kept as an empty third field.
        String[] parts = listener.home.items.get(listener.index).split("//", -1);
        String prefix = parts[0];
        String name = parts[1];
        String title = parts[2];
        // The tile view in homeLayout sits at the same index as its entry; its second child is
        // cast to the label TextView without a check.
        TextView titleText = (TextView) ((ViewGroup) listener.home.homeLayout.getChildAt(listener.index)).getChildAt(1);
        Dialog dialog = new Dialog(listener.home.context);
        LinearLayout linearLayout = new LinearLayout(listener.home.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(linearLayout);
        RelativeLayout relativeLayout = new RelativeLayout(listener.home.context);
        // Sizes are fractions of the screen. Example: a 1080 px wide screen gives an 864 px header
        // (80%) with 32 px padding (3%, truncated from 32.4).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(listener.home.screenWidth * 80 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setPadding(listener.home.screenWidth * 3 / 100, listener.home.screenWidth * 3 / 100, listener.home.screenWidth * 3 / 100, listener.home.screenWidth * 3 / 100);
        linearLayout.addView(relativeLayout);
        ImageView imageView = new ImageView(listener.home.context);
        RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(listener.home.screenWidth * 6 / 100, listener.home.screenWidth * 6 / 100);
        imageView.setLayoutParams(imageLayout);
        imageView.setImageResource(R.drawable.folder_icon);
        relativeLayout.addView(imageView);
        TextView menuTitle = new TextView(listener.home.context);
        menuTitle.setText(R.string.rename_folder);
        menuTitle.setTextColor(Color.parseColor("#111111"));
        menuTitle.setTypeface(listener.home.typeface);
        // A 10% left padding pushes the title past the 6%-wide folder icon that shares the
        // RelativeLayout.
        menuTitle.setPadding(listener.home.screenWidth * 10 / 100, 0, 0, 0);
        // On tablets the title keeps the TextView's default text size.
        if (!listener.home.isTablet) {
            menuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener.home.getResources().getDimension(R.dimen.home_name_size));
        }
        relativeLayout.addView(menuTitle);
        ImageView closeIcon = new ImageView(listener.home.context);
        // The close icon is sized from the screen height, unlike the width-based folder icon.
        RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(listener.home.screenHeight * 4 / 100, listener.home.screenHeight * 3 / 100);
        closeLayout.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeIcon.setLayoutParams(closeLayout);
        closeIcon.setPadding(0, 0, 0, 0);
        closeIcon.setImageResource(R.drawable.folder_close_icon);
        closeIcon.setOnClickListener(new CloseIconClickListener(this, closeIcon, dialog));
        relativeLayout.addView(closeIcon);
        EditText editText = new EditText(listener.home.context);
        LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.setMargins(listener.home.screenWidth * 3 / 100, listener.home.screenHeight * 3 / 100, listener.home.screenWidth * 3 / 100, listener.home.screenHeight * 3 / 100);
        editText.setLayoutParams(textLayout);
        // The old title is only a hint, so the field starts empty. The first keystroke therefore
        // replaces the whole title; typing "a" renames the folder to "a".
        editText.setHint(title);
        linearLayout.addView(editText);
        // RenameWatcher keeps the prefix and name from the original entry and rewrites only the
        // third field.
        editText.addTextChangedListener(new RenameWatcher(this, titleText, prefix, name));
        editText.requestFocus();
        // simulate a tap on the field so the keyboard comes up
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A down and an up event at (0,0) in the field's own coordinates, sent 200 ms
                // after the focus request so the dialog is already showing.
                editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, 0, 0, 0));
                editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 200);
        dialog.show();
        // Although it is set after show(), this listener still fires on any later dismissal,
        // including the one from the close icon.
        dialog.setOnDismissListener(new RenameDismissListener(this));
    }
}
