/*
 * Drives a quick-settings panel whose tiles show whether mobile data, Wi-Fi, Bluetooth, the torch,
 * airplane mode, location, auto-rotate and brightness are on. A click either toggles the feature
 * directly or opens the matching system screen. onCreateView inflates the binding that every other
 * method reads, onViewCreated routes the tile and icon clicks to onClick, and onResume re-reads
 * the tile states. Bluetooth changes arrive through a broadcast receiver and brightness changes
 * through a settings observer; both are registered in onCreate and removed in onDestroy. Torch
 * state, the pre-API-23 torch camera and the brightness mode are static fields, so they outlive
 * any one fragment instance.
 */
package app.desktop.setting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdUtils;
import app.desktop.launcher.core.attrs.binding.DesktopSettingBinding;
import app.launcher.misc.PowerAction;
import app.launcher.misc.ScreenshotAction;
import com.solriza.computer.launcher.service.LauncherAccessibilityService;
import com.solriza.computer.launcher.ui.ApplicationSettingActivity;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.ui.SearchActivity;
import com.solriza.computer.launcher.win11launcher.R;

import java.lang.reflect.Method;

/**
 * One onClick serves every tile and icon and tells them apart by view id.
 */
public class DesktopSettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by every refresh and click method without a null check.
     */
    public DesktopSettingBinding binding;
    /**
     * Forwards Bluetooth adapter transitions. Settled on/off states redraw the tile from the
     * adapter, while the turning states show a greyed, in-progress label.
     */
    public final BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(new BluetoothStateReceiver.BluetoothStateListener() {

        @Override
        public void onStateChanged() {
            refreshBluetooth();
        }

        @Override
        public void onTurning(boolean turningOn) {
            showBluetoothTurning(turningOn);
        }
    });

    /**
     * Turns ACTION_STATE_CHANGED broadcasts into the two listener callbacks and holds no state
     * beyond the listener.
     */
    public static class BluetoothStateReceiver extends BroadcastReceiver {

        /**
         * onStateChanged fires for STATE_ON and STATE_OFF, and onTurning fires for the two
         * intermediate states, with true meaning turning on.
         */
        public interface BluetoothStateListener {
            void onStateChanged();

            void onTurning(boolean turningOn);
        }

        public final BluetoothStateListener listener;


        public BluetoothStateReceiver(BluetoothStateListener listener) {
            this.listener = listener;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the Bluetooth state action is acted on; any other action reaching this receiver
            // is ignored.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields ERROR, which matches no case below, so no callback runs.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);

                // Example: switching Bluetooth on sends STATE_TURNING_ON and then STATE_ON, giving
                // onTurning(true) followed by onStateChanged().
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        listener.onStateChanged();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        listener.onTurning(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        listener.onStateChanged();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        listener.onTurning(true);
                        break;
                }
            }
        }


    }

    /**
     * Calls refreshBrightness whenever the system brightness level changes, including changes this
     * fragment writes from the seek bar. Its Handler delivers callbacks on the Looper of the
     * thread that constructs the fragment.
     */
    public final ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshBrightness();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because registration happens in onCreate, Bluetooth and brightness updates keep arriving
        // while the fragment is paused, not only while it is resumed.
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        requireContext().registerReceiver(bluetoothReceiver, intentFilter);
        // notifyForDescendants is false, so only the SCREEN_BRIGHTNESS URI itself triggers the
        // observer; the brightness-mode setting does not.
        requireContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                false, brightnessObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate. The two must stay paired, because
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        requireContext().unregisterReceiver(bluetoothReceiver);
        requireContext().getContentResolver().unregisterContentObserver(brightnessObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Every listed view shares this fragment as its click listener. A view left out of this
        // array never reaches onClick.
        @SuppressWarnings("NullableDereference") View[] views = {
                binding.flNetwork, binding.flWifi, binding.flBluetooth, binding.flFlash,
                binding.flLocation, binding.flSetting, binding.flAirPlane, binding.flRotate,
                binding.flScreenshot, binding.ivCloseSetting, binding.ivSearch, binding.ivPower, binding.ivSetting
                , binding.ivHidden, binding.ivComputerSetting, binding.flBrightness};

        for (View view1 : views) {
            view1.setOnClickListener(this);
        }


        // The seek bar writes straight into the system brightness setting.
        binding.brightnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags write. setProgress in refreshBrightness reports fromUser as
                // false, so redrawing from the observer does not write the value back and start a
                // loop.
                if (b) {
                    // The local mode is marked manual before the permission check, so the label
                    // reads manual on the next refresh even when the write is refused.
                    autoBrightness = false;
                    Context context = requireContext();
                    if (AdUtils.canWriteSystemSettings(context)) {
                        // The mode is switched to manual before the level is written. The level is
                        // the raw progress value, so the seek bar's range is what bounds it.
                        Settings.System.putInt(context
                                        .getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates without attaching to the container; the fragment manager attaches the returned
        // root itself.
        binding = DesktopSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Re-reads the tile states every time the fragment resumes. For mobile data, Wi-Fi,
        // airplane mode and location this is the only refresh, since no receiver or observer here
        // watches them.
        super.onResume();


        ConnectivityManager connectivityManager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileDataEnabled = false; // Assume disabled unless the reflective call succeeds.
        try {
            // getMobileDataEnabled is looked up by reflection on the runtime class. If it is
            // absent or the call fails, the exception is logged and the tile shows off.
            Class cmClass = Class.forName(connectivityManager.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();

        }


        //refresh cellular
        setIconTint(binding.ivNetwork, mobileDataEnabled);
        setLabelColor(binding.tvNetwork, mobileDataEnabled);
        setTileBackground(binding.flNetwork, mobileDataEnabled);

//refresh wifi
        WifiManager wifiManager = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A null WifiManager disables the tile: it stops taking clicks, the icon greys out and the
        // label shows the setting_available string.
        if (wifiManager == null) {

            binding.flWifi.setClickable(false);
            binding.ivWifi.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_setting_color_disable), PorterDuff.Mode.MULTIPLY);
            binding.tvWifi.setText(R.string.setting_available);


        } else {
            // Restores clickability and the default black tint, undoing the disabled look;
            // setIconTint below then sets the final icon tint.
            binding.flWifi.setClickable(true);
            binding.ivWifi.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_black), PorterDuff.Mode.MULTIPLY);


            boolean wifiEnabled = wifiManager.isWifiEnabled();
            if (wifiEnabled) {
                String ssid = wifiManager.getConnectionInfo().getSSID();
                // getSSID returns the placeholder <unknown ssid> when it cannot report a network
                // name, for example with no connection or without location permission; the generic
                // Wi-Fi label is used instead.
                if (ssid.equals("<unknown ssid>")) {
                    ssid = getString(R.string.wifi_str);
                }

                binding.tvWifi.setText(ssid);
            } else {
                binding.tvWifi.setText(R.string.wifi_str);
            }


            setIconTint(binding.ivWifi, wifiEnabled);
            setLabelColor(binding.tvWifi, wifiEnabled);
            setTileBackground(binding.flWifi, wifiEnabled);

        }


        //bluetooth
        refreshBluetooth();


        //flash
        refreshFlash();

        //airplane
        boolean isAirplaneEnabled = false;
        try {
            // This getInt overload takes a default, so a missing value reads as 0 and shows the
            // tile as off instead of throwing.
            isAirplaneEnabled = Settings.System.getInt(requireContext().getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        setIconTint(binding.ivAirPlane, isAirplaneEnabled);
        setLabelColor(binding.tvAirPlane, isAirplaneEnabled);
        setTileBackground(binding.flAirPlane, isAirplaneEnabled);

        boolean locationEnabled = false;
        try {
            // This overload has no default and throws SettingNotFoundException when the value is
            // absent, which leaves locationEnabled false. Any mode other than LOCATION_MODE_OFF,
            // such as high accuracy or battery saving, counts as on.
            locationEnabled = Settings.Secure.getInt(requireContext()
                    .getContentResolver(), Settings.Secure.LOCATION_MODE)
                    != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        setIconTint(binding.ivLocation, locationEnabled);
        setLabelColor(binding.tvLocation, locationEnabled);
        setTileBackground(binding.flLocation, locationEnabled);

        // Rotation and brightness are refreshed through their own methods because onClick and the
        // observer also call them.
        refreshRotation();
        refreshBrightness();

    }

    /**
     * Draws the torch tile from the static flashOn flag rather than from the camera, so it shows
     * the last state this code set. A device without a camera flash gets the disabled,
     * non-clickable look instead.
     */
    public final void refreshFlash() {
        if (requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            setIconTint(binding.ivFlash, flashOn);
            setLabelColor(binding.tvFlash, flashOn);
            setTileBackground(binding.flFlash, flashOn);

        } else {

            binding.flFlash.setClickable(false);
            binding.ivFlash.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_setting_color_disable), PorterDuff.Mode.MULTIPLY);
            binding.tvFlash.setText(R.string.setting_available);

        }
    }

    /**
     * Redraws the Bluetooth tile from the default adapter. With no adapter the tile is disabled.
     * Otherwise it is made clickable again, which ends the in-progress look set by
     * showBluetoothTurning.
     */
    public final void refreshBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            //bluetooth is not available
            binding.flBluetooth.setClickable(false);
            binding.ivBluetooth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_setting_color_disable), PorterDuff.Mode.MULTIPLY);
            binding.tvBluetooth.setText(R.string.setting_available);

        } else {

            binding.flBluetooth.setClickable(true);
            binding.ivBluetooth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_black), PorterDuff.Mode.MULTIPLY);


            boolean isBluetoothEnabled = bluetoothAdapter.isEnabled();
            // The Bluetooth label is restored here because showBluetoothTurning replaced it with a
            // turning message.
            binding.tvBluetooth.setText(R.string.blutooth_str);
            setIconTint(binding.ivBluetooth, isBluetoothEnabled);
            setLabelColor(binding.tvBluetooth, isBluetoothEnabled);
            setTileBackground(binding.flBluetooth, isBluetoothEnabled);
        }
    }

    /**
     * Shows a transition in progress. The tile stops taking clicks and greys out, and the label
     * says turning on or off until a settled-state broadcast calls refreshBluetooth.
     */
    public final void showBluetoothTurning(boolean turning_on){
        binding.flBluetooth.setClickable(false);
        binding.ivBluetooth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_setting_color_disable), PorterDuff.Mode.MULTIPLY);
        binding.tvBluetooth.setText(R.string.setting_available);
        if (turning_on){
            binding.tvBluetooth.setText(R.string.bluetooth_turning_on);
        }else {
            binding.tvBluetooth.setText(R.string.bluetooth_turning_off);
        }
    }

    /**
     * With MULTIPLY, a white filter leaves the icon's pixels unchanged and a black one turns every
     * opaque pixel black. Enabled icons therefore keep their drawn colour and disabled ones go
     * black.
     */
    public final void setIconTint(@NonNull ImageView imageView, boolean enabled) {
        int color;
        if (enabled) {
            color = R.color.white;
        } else {
            color = R.color.color_black;
        }
        imageView.setColorFilter(ContextCompat.getColor(requireContext(), color), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Picks the enabled or disabled text colour resource and resolves it to a colour value through
     * ContextCompat.
     */
    public final void setLabelColor(@NonNull TextView textView, boolean enabled) {
        int color;
        if (enabled) {
            color = R.color.text_setting_color_enable;
        } else {
            color = R.color.text_setting_color_disable;
        }
        textView.setTextColor(ContextCompat.getColor(requireContext(), color));
    }

    /**
     * Enabled tiles take the colour returned by AccessibilityHelper.getAccentColor, and disabled
     * ones take white. Applying it as a background tint list recolours the layout's background
     * without replacing its shape.
     */
    public final void setTileBackground(@NonNull FrameLayout frameLayout, boolean enabled) {

        int color;
        if (enabled) {
            color = AccessibilityHelper.getAccentColor(requireContext());
        } else {
            color = ContextCompat.getColor(requireContext(), R.color.white);
        }
        frameLayout.setBackgroundTintList(ColorStateList.valueOf(color));

    }

    /**
     * ACCELEROMETER_ROTATION is nonzero when auto-rotate is on. A missing value is caught and
     * shown as off.
     */
    public final void refreshRotation() {
        boolean isRotationEnabled;
        try {
            isRotationEnabled = Settings.System.getInt(requireContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) != 0;
        } catch (Settings.SettingNotFoundException e) {
            isRotationEnabled = false;
            e.printStackTrace();
        }

        setIconTint(binding.ivRotate, isRotationEnabled);
        setLabelColor(binding.tvRotate, isRotationEnabled);
        setTileBackground(binding.flRotate, isRotationEnabled);
    }

    /**
     * Moves the seek bar to the current system level, or 0 if the value is unset. The label comes
     * from the static autoBrightness flag, not from SCREEN_BRIGHTNESS_MODE.
     */
    public final void refreshBrightness() {

        int brightness = Settings.System.getInt(requireActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                0);
        binding.brightnessSeekbar.setProgress(brightness);

        if (autoBrightness) {
            binding.tvBrightness.setText(R.string.auto_str);
        } else {
            binding.tvBrightness.setText(R.string.manual);
        }

    }

    /**
     * Local record of the brightness mode: it starts true, a seek bar drag clears it, and the
     * brightness tile sets it again. It is static and shared by every instance, and it is never
     * read back from the system.
     */
    public static boolean autoBrightness = true;
    /**
     * Torch state as last toggled successfully by onClick. It is static, so a recreated fragment
     * still knows whether the next tap should turn the torch off.
     */
    public static boolean flashOn = false;
    /** The camera that lights the torch below API 23, until the torch is turned off. */
    public static Camera camera;

    @SuppressWarnings({"SwitchIntDef", "deprecation"})
    @Override
    public void onClick(View view) {
        Intent i;
        boolean success;

        int id = view.getId();
        if (id != R.id.ivHidden) {
            if (id != R.id.ivPower) {

                switch (id) {
                    case R.id.ivSearch:
                        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
                        i = new Intent(requireContext(), SearchActivity.class);

                        startActivity(i);
                        return;

                    case R.id.ivSetting:
                        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
                        i = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(i);
                        return;


                    case R.id.ivCloseSetting:
                        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
                        return;


                    // The launcher-settings icon and the settings tile both open
                    // ApplicationSettingActivity.
                    case R.id.ivComputerSetting://launcher settings
                    case R.id.flSetting:
                        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
                        i = new Intent(requireContext(), ApplicationSettingActivity.class);
                        startActivity(i);
                        return;

                    case R.id.flWifi:
                    case R.id.flNetwork:
                        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
                        Activity activity = requireActivity();
                        // On API 29 and up the Wi-Fi panel opens over the current screen, while
                        // older releases get the full Wi-Fi settings screen. The mobile data tile
                        // shares this branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            //open wifi panel
                            i = new Intent(Settings.Panel.ACTION_WIFI);

                        } else {
                            //open wifi activity (for older device)
                            i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        }


                        // FLAG_ACTIVITY_NEW_TASK starts the settings screen as a new task rather
                        // than inside the launcher's task.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);


                        return;

                    case R.id.flAirPlane:
                        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
                        activity = requireActivity();
                        i = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);


                        return;

                    case R.id.flLocation:
                        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
                        activity = requireActivity();
                        i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);


                        return;

                    case R.id.flBluetooth:
                        // Unlike most tiles, this branch does not close the drawer. The toggle is
                        // requested and the tile is greyed at once with the target direction; the
                        // receiver field redraws it when the adapter settles.
                        activity = requireActivity();
                        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                        Boolean b = null;
                        if (btAdapter != null) {
                            boolean btOn = btAdapter.isEnabled();

                            if (btOn) {

                                btAdapter.disable();
                            } else {
                                btAdapter.enable();
                            }
                            // Example: with Bluetooth on, btOn is true, disable() is requested and
                            // b becomes false, so the tile reads turning off. With no adapter, b
                            // stays null and the tile is left alone.
                            b = !btOn;
                        }
                        if (b != null){
                            showBluetoothTurning(b);
                        }

                        return;

                    case R.id.flFlash://flash

                        success = false;
                        Context context = requireContext();


                        if (flashOn) {//OFF
                            // Turning off goes through CameraManager.setTorchMode on API 23 and
                            // up; below that the camera opened for the torch is released.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                try {
                                    CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

                                    if (cameraManager != null) {
                                        String cameraId = cameraManager.getCameraIdList()[0];
                                        cameraManager.setTorchMode(cameraId, false);
                                        success = true;
                                    }
                                } catch (CameraAccessException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }


                            } else if (camera != null) {
                                // Stopping the preview and releasing the camera turns the torch
                                // off. Clearing the field records that no torch camera is held.
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                success = true;
                            }
                        } else {//ON
                            // Before API 23 the torch is turned on through the old Camera API. The
                            // preview has to be running for FLASH_MODE_TORCH to light, and the
                            // camera is kept so that turning off can release it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                try {
                                    CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                                    if (cameraManager != null) {
                                        String cameraId = cameraManager.getCameraIdList()[0];
                                        cameraManager.setTorchMode(cameraId, true);
                                        success = true;
                                    }

                                } catch (CameraAccessException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // Camera.open() with no argument opens the first back-facing
                                // camera.
                                camera = Camera.open();
                                Camera.Parameters params = camera.getParameters();
                                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(params);
                                camera.startPreview();
                                success = true;

                            }

                        }

                        // flashOn is flipped only when a torch call reported success. A
                        // CameraAccessException, or a first camera without a flash unit, leaves it
                        // unchanged, so the tile keeps showing the last state that actually took
                        // effect.
                        if (success) flashOn = !flashOn;


                        // The tile is redrawn even after a failed toggle, so it keeps showing the
                        // unchanged flashOn value.
                        refreshFlash();

                        return;

                    case R.id.flRotate:
                        // Writing system settings needs permission from
                        // AdUtils.canWriteSystemSettings. Without it nothing changes and the tile
                        // is not refreshed.
                        activity = requireActivity();
                        success = false;
                        if (AdUtils.canWriteSystemSettings(activity)) {
                            try {
                                // When auto-rotate is on, the current display rotation is saved as
                                // USER_ROTATION before auto-rotate is turned off, which holds the
                                // screen in its present orientation. Example: a display reporting
                                // Surface.ROTATION_90 stores 1, then ACCELEROMETER_ROTATION
                                // becomes 0.
                                if (Settings.System.getInt(activity.getContentResolver(),
                                        Settings.System.ACCELEROMETER_ROTATION) == 1) {
                                    Settings.System.putInt(activity.getContentResolver(), Settings.System.USER_ROTATION,
                                            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
                                    Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                                            0);


                                } else {
                                    // Turning auto-rotate back on writes 1 and leaves
                                    // USER_ROTATION as it was.
                                    Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                                            1);

                                }
                                success = true;
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                            }

                        }


                        // refreshRotation rereads the setting instead of assuming a new value.
                        if (success) refreshRotation();
                        return;


                    case R.id.flBrightness:
                        // This tile only switches from manual to automatic. A tap while already
                        // automatic does nothing, and the flag changes only when the write is
                        // allowed; manual mode is entered by dragging the seek bar.
                        if (!autoBrightness) {
                            Context context1 = requireContext();
                            if (AdUtils.canWriteSystemSettings(context1)) {
                                autoBrightness = true;
                                Settings.System.putInt(context1
                                                .getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                                // Called directly because the observer watches only the brightness
                                // level, not the mode.
                                refreshBrightness();
                            }
                        }

                        return;


                    case R.id.flScreenshot:
                        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
                        FragmentActivity hostActivity = requireActivity();
                        // The screenshot needs LauncherAccessibilityService. When
                        // AccessibilityHelper reports it off, the accessibility settings open
                        // instead; otherwise ScreenshotAction is posted to run 200 ms later on a
                        // Handler for the current thread.
                        if (!AccessibilityHelper.isAccessibilityServiceEnabled(hostActivity, LauncherAccessibilityService.class)) {

                            AccessibilityHelper.openAccessibilitySettings(hostActivity);

                        } else {

                            new Handler().postDelayed(new ScreenshotAction(hostActivity), 200);
                        }


                        return;


                }


            } else {
                // Same flow as the screenshot tile, but with PowerAction posted after 200 ms.
                MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
                FragmentActivity hostActivity = requireActivity();
                if (!AccessibilityHelper.isAccessibilityServiceEnabled(hostActivity, LauncherAccessibilityService.class)) {

                    AccessibilityHelper.openAccessibilitySettings(hostActivity);

                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new PowerAction(hostActivity), 200);

                }
            }
        } else {
            //hidden apps
            if (AccessibilityHelper.getLockPin(requireContext()).equalsIgnoreCase("")) {
                // When getLockPin returns an empty string the set-PIN dialog opens; otherwise
                // AdUtils.launchAuthenticationOrFallback is called with the string
                // open_hidden_apps.
                AccessibilityHelper.showSetPinDialog(requireContext());
            } else {
                AdUtils.launchAuthenticationOrFallback(requireContext(), "open_hidden_apps");
            }
        }
    }


}
