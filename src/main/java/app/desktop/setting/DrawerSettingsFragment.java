/*
 * Shows a two-choice setting for the app drawer size and saves the user's choice through
 * AccessibilityHelper. The context captured in onAttach is used when the view is built to read the
 * stored boolean, preselect the matching radio button and load the shared typeface. It is used
 * again inside the change listener to save the new value and show a toast. The fragment lifecycle
 * runs onAttach before onCreateView, so the context is set by the time the view is built.
 */
package app.desktop.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solriza.computer.launcher.win11launcher.R;

public class DrawerSettingsFragment extends Fragment {
    /**
     * Set in onAttach and null before that, so every use here depends on the fragment being
     * attached first.
     */
    public Context context;
    public TextView headerView;
    public RadioButton mediumSizeButton;
    public RadioButton fullScreenButton;
    public RadioGroup sizeGroup;

    /**
     * Loaded again each time the view is created and applied to the header and both buttons.
     */
    public Typeface typeface;

    public DrawerSettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.app_drawer_settgins, viewGroup, false);
        typeface = AccessibilityHelper.getTypeface(context);
        headerView = inflate.findViewById(R.id.headerText);
        sizeGroup = inflate.findViewById(R.id.radioGrp);
        mediumSizeButton = inflate.findViewById(R.id.radioButton);
        fullScreenButton = inflate.findViewById(R.id.radioButton2);
        ((AccessibilityHelper.getAppDrawerSize(context)) ? fullScreenButton : mediumSizeButton).setChecked(true);
        mediumSizeButton.setTypeface(typeface);
        fullScreenButton.setTypeface(typeface);
        headerView.setTypeface(typeface);
        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { 
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the two known button ids save a value; any other id, such as -1 when the
                // group is cleared, returns without a change.
                switch (checkedId) {
                    case R.id.radioButton:
                        AccessibilityHelper.setAppDrawerSize(context, false);
                        Toast.makeText(context, R.string.med_size_sel, Toast.LENGTH_SHORT).show();
                        return;
                    case R.id.radioButton2:
                        AccessibilityHelper.setAppDrawerSize(context, true);
                        Toast.makeText(context, R.string.full_scr_sel, Toast.LENGTH_SHORT).show();
                        return;
                    default:
                        return;
                }
            }
        });
        return inflate;
    }
}
