/*
 * Handles a tap on one font row by storing a key built from "font_" and the row index under
 * "getTypeface" in the "mypref" preferences. It then shows a toast, raises the settings-changed
 * flag and starts MainActivity. The index is the adapter position bound in FontPickerFragment, so
 * the fourth row gives "font_3".
 */
package app.desktop.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.win11launcher.R;

import app.util.AppLockHelper;

public class FontClickListener implements View.OnClickListener {
    public final FontPickerFragment.FontAdapter adapter;
    public final int fontIndex;

    public FontClickListener(FontPickerFragment.FontAdapter adapter, int fontIndex) {
        this.adapter = adapter;
        this.fontIndex = fontIndex;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.fragment.context;
        String key = AppLockHelper.stringBuilderOf("font_").append(fontIndex).toString();
        // commit writes synchronously, so the key is stored before the activity start is
        // requested.
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("getTypeface", key).commit();
        Toast.makeText(adapter.fragment.context, R.string.font_changed, Toast.LENGTH_SHORT).show();
        AccessibilityHelper.isSettingsChanged = true;
        adapter.fragment.startActivity(new Intent(adapter.fragment.context, MainActivity.class));
    }
}
