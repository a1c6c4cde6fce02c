/*
 * Click handler that passes the owning GestureSettingsFragment's context, read at click time, to
 * AccessibilityHelper.openAccessibilitySettings; the fragment must already be attached.
 */
package app.desktop.setting;

import android.view.View;

public class AccessibilityClickListener implements View.OnClickListener {
    public final GestureSettingsFragment fragment;

    public AccessibilityClickListener(GestureSettingsFragment gestureSettingsFragment) {
        this.fragment = gestureSettingsFragment;
    }

    @Override
    public void onClick(View v) {

        AccessibilityHelper.openAccessibilitySettings(fragment.context);

    }
}
