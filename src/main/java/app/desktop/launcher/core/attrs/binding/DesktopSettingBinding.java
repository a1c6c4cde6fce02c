/*
 * Keeps ready references to the views of one inflated quick-settings panel, so callers reach each
 * toggle, icon, label and the brightness bar without searching the view tree again. The
 * constructor resolves every field from a given root view exactly once. inflate is the usual entry
 * point: it inflates the desktop_setting layout and wraps the result. The fields are final, so a
 * binding always describes the single view tree it was built from.
 */
package app.desktop.launcher.core.attrs.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solriza.computer.launcher.win11launcher.R;

/** The views of layout desktop_setting: the quick settings panel of the side drawer. */
public final class DesktopSettingBinding {
    /**
     * The view the lookups start from; with attachToParent true this is the parent rather than the
     * layout's own top view.
     */
    public final View root;
    /**
     * Tile containers of the panel, one per toggle or action; listeners are expected to go on
     * these.
     */
    public final FrameLayout flNetwork, flWifi, flBluetooth, flFlash, flLocation, flSetting, flAirPlane, flRotate,
            flScreenshot, flBrightness;
    /**
     * Tile icons plus the header and footer action icons; callers swap drawables here to show on
     * or off state.
     */
    public final ImageView ivNetwork, ivWifi, ivBluetooth, ivFlash, ivLocation, ivAirPlane, ivRotate,
            ivCloseSetting, ivSearch, ivPower, ivSetting, ivHidden, ivComputerSetting;
    /**
     * Captions under the tiles and the brightness label.
     */
    public final TextView tvNetwork, tvWifi, tvBluetooth, tvFlash, tvLocation, tvAirPlane, tvRotate, tvBrightness;
    public final SeekBar brightnessSeekbar;

    /**
     * Each findViewById result is stored as it comes back, so an id absent from the tree leaves
     * that field null rather than failing here.
     */
    public DesktopSettingBinding(View root) {
        this.root = root;
        flNetwork = root.findViewById(R.id.flNetwork);
        flWifi = root.findViewById(R.id.flWifi);
        flBluetooth = root.findViewById(R.id.flBluetooth);
        flFlash = root.findViewById(R.id.flFlash);
        flLocation = root.findViewById(R.id.flLocation);
        flSetting = root.findViewById(R.id.flSetting);
        flAirPlane = root.findViewById(R.id.flAirPlane);
        flRotate = root.findViewById(R.id.flRotate);
        flScreenshot = root.findViewById(R.id.flScreenshot);
        flBrightness = root.findViewById(R.id.flBrightness);
        ivNetwork = root.findViewById(R.id.ivNetwork);
        ivWifi = root.findViewById(R.id.ivWifi);
        ivBluetooth = root.findViewById(R.id.ivBluetooth);
        ivFlash = root.findViewById(R.id.ivFlash);
        ivLocation = root.findViewById(R.id.ivLocation);
        ivAirPlane = root.findViewById(R.id.ivAirPlane);
        ivRotate = root.findViewById(R.id.ivRotate);
        ivCloseSetting = root.findViewById(R.id.ivCloseSetting);
        ivSearch = root.findViewById(R.id.ivSearch);
        ivPower = root.findViewById(R.id.ivPower);
        ivSetting = root.findViewById(R.id.ivSetting);
        ivHidden = root.findViewById(R.id.ivHidden);
        ivComputerSetting = root.findViewById(R.id.ivComputerSetting);
        tvNetwork = root.findViewById(R.id.tvNetwork);
        tvWifi = root.findViewById(R.id.tvWifi);
        tvBluetooth = root.findViewById(R.id.tvBluetooth);
        tvFlash = root.findViewById(R.id.tvFlash);
        tvLocation = root.findViewById(R.id.tvLocation);
        tvAirPlane = root.findViewById(R.id.tvAirPlane);
        tvRotate = root.findViewById(R.id.tvRotate);
        tvBrightness = root.findViewById(R.id.tvBrightness);
        brightnessSeekbar = root.findViewById(R.id.brightnessSeekbar);
    }

    /**
     * LayoutInflater returns the parent itself when attachToParent is true and a parent is given,
     * so every lookup then searches the parent's whole tree; pass false to bind to the inflated
     * layout alone.
     */
    public static DesktopSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DesktopSettingBinding(inflater.inflate(R.layout.desktop_setting, parent, attachToParent));
    }

    /**
     * Returns the same view the constructor searched.
     */
    public View getRoot() {
        return root;
    }
}
