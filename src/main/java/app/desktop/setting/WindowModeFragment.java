/*
 * Settings screen with a spinner offering portrait, landscape and automatic window orientation.
 * onCreateView fills the spinner from three string resources and preselects the entry that matches
 * AccessibilityHelper.getWindowOrientation, treating any other value as automatic. The fragment is
 * its own selection listener: it stores the chosen mode as PORT, LAND or AUTO under WIN_ORI in
 * mypref, then shows a toast.
 */
package app.desktop.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solriza.computer.launcher.win11launcher.R;

public class WindowModeFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    public Context context;
    public TextView titleText;
    public Spinner spinner;
    public Typeface typeface;
    public String[] modes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.window_mode,container,false);
        typeface = AccessibilityHelper.getTypeface(context);
        titleText = v.findViewById(R.id.textView4);
        spinner = v.findViewById(R.id.spinner4);
        // Because the listener is attached before setSelection below, the initial selection can
        // also reach onItemSelected and save the same value again with a toast.
        spinner.setOnItemSelectedListener(this);
        // The order matters: positions 0, 1 and 2 map to PORT, LAND and AUTO in onItemSelected.
        modes = new String[]{getString(R.string.por_mode), getString(R.string.land_mode),getString(R.string.auto_str)};
        titleText.setTypeface(typeface);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,modes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        String so = AccessibilityHelper.getWindowOrientation(context);
        // The comparison ignores case, so the upper-case PORT and LAND that onItemSelected writes
        // match these lower-case literals.
        if(so.equalsIgnoreCase("port")) {
            spinner.setSelection(0);
        } else if(so.equalsIgnoreCase("land")) {
            spinner.setSelection(1);
        } else {
            spinner.setSelection(2);
        }

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The shared isDialogShowing flag is set on every selection, before the mode is stored.
        AccessibilityHelper.isDialogShowing = true;
        String setting=null;
        SharedPreferences.Editor editor = context.getSharedPreferences("mypref",Context.MODE_PRIVATE).edit();
        if(i==0){
            // apply() saves asynchronously, so the toast can appear before the value reaches disk.
            editor.putString("WIN_ORI", "PORT").apply();
            setting = "Portrait Mode Selected";
        }else if(i==1){
            editor.putString("WIN_ORI", "LAND").apply();
            setting = "Landscape Mode Selected";
        }else if(i==2){
            editor.putString("WIN_ORI", "AUTO").apply();
            setting = "Auto Mode Selected";
        }else{
            // Any position outside 0 to 2 returns without saving anything or showing a toast.
            return;
        }
        Toast.makeText(context,setting,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
