/*
 * Shows the unlock screen for a locked app, or for the hidden-apps list when the "pNameAndlName"
 * extra is "open_hidden_apps", with the target's icon and name. The user can unlock with a PIN
 * through AccessibilityHelper.showEnterPinDialog. On API 23 and above, when fingerprint hardware,
 * permission, enrolled prints and a secure lock screen are all present, it also starts
 * FingerprintManager authentication. That authentication uses a cipher over a freshly generated
 * Android Keystore key and reports its results to FingerprintCallback. The screen closes on a tap
 * on the background, on the close icon, or on a local "finish_yourself" broadcast. onDestroy
 * unregisters that receiver, cancels the fingerprint listening and clears the static icon
 * reference.
 */
package com.solriza.computer.launcher.ui;

import androidx.core.content.ContextCompat;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solriza.computer.launcher.win11launcher.R;

import app.desktop.setting.BaseActivity;
import app.desktop.setting.AccessibilityHelper;
import app.launcher.misc.FingerprintCallback;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public class AuthenticationActivity extends BaseActivity {

    public LinearLayout mainLayout;
    public Drawable appIcon;
    public ImageView appIconView, keyboardIcon;
    public TextView appNameText;
    public String packageName, className;
    public KeyStore keyStore;
    public Cipher cipher;
    public int screenHeight, screenWidth;
    /**
     * Created only when fingerprint listening starts; null otherwise, which onDestroy checks.
     */
    public CancellationSignal cancellationSignal;
    /**
     * This field is static, so it points at the view of the most recently created instance, until
     * that instance is destroyed.
     */
    public static ImageView fingerprintIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width and height are read as reported, without any orientation exchange, and all the
        // icon sizes below are percentages of them.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.finger_print_activity);

        mainLayout = findViewById(R.id.mainlay);
        appIconView = findViewById(R.id.appicon);
        appNameText = findViewById(R.id.appName);
        fingerprintIcon = findViewById(R.id.fingerprint);
        keyboardIcon = findViewById(R.id.key_board);

        fingerprintIcon.getDrawable().setColorFilter(AccessibilityHelper.getAccentColor(this), PorterDuff.Mode.MULTIPLY);

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra is either the marker "open_hidden_apps" or "package//class", for example
        // "com.example.app//com.example.app.Main", which splits into the two names. A value with
        // no "//" leaves no second element, and reading it throws an
        // ArrayIndexOutOfBoundsException.
        String pNameAndlName  = getIntent().getStringExtra("pNameAndlName");
        if(pNameAndlName.equalsIgnoreCase("open_hidden_apps")){
            packageName = "open_hidden_apps";
            className = "open_hidden_apps";
        } else {
            String[] pnameAndLname = pNameAndlName.split("//");
            packageName = pnameAndLname[0];
            className = pnameAndLname[1];
         }

        // The app icon is a square 15% of screenWidth with a 5% top margin; with 1080 by 2400 that
        // is 162 px and 120 px.
        LinearLayout.LayoutParams mAppIconLayoutParam = new LinearLayout.LayoutParams((screenWidth * 15) / 100, (screenWidth * 15) / 100);
        mAppIconLayoutParam.setMargins(0, (screenHeight * 5) / 100, 0, 0);
        appIconView.setLayoutParams(mAppIconLayoutParam);

        // The activity's own icon is tried first, and the whole application's icon is used only if
        // that lookup failed and left appIcon null.
        try {
            appIcon = getPackageManager().getActivityIcon(new ComponentName(packageName, className));
            appIconView.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(appIcon == null) {
            try {
                appIcon = getPackageManager().getApplicationIcon(packageName);
                appIconView.setImageDrawable(appIcon);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        LinearLayout.LayoutParams mFingerPrintLayoutParams = new LinearLayout.LayoutParams((screenWidth * 12) / 100, (screenWidth * 12) / 100);
        mFingerPrintLayoutParams.setMargins(0, (screenHeight * 5) / 100, 0, (screenHeight * 2) / 100);
        fingerprintIcon.setLayoutParams(mFingerPrintLayoutParams);

        LinearLayout.LayoutParams mKeyBoardLayoutParams = new LinearLayout.LayoutParams((screenWidth * 5) / 100, (screenWidth * 5) / 100);
        mKeyBoardLayoutParams.setMargins(0, (screenHeight * 5) / 100, 0, (screenWidth)/100);
        keyboardIcon.setLayoutParams(mKeyBoardLayoutParams);
        keyboardIcon.setImageDrawable(getResources().getDrawable(R.drawable.key_black, null));
        keyboardIcon.getDrawable().setColorFilter(AccessibilityHelper.getAccentColor(this), PorterDuff.Mode.MULTIPLY);

        ((LinearLayout)findViewById(R.id.enter_pin_lay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN dialog receives the same "package//class" form again. For hidden apps
                // this rebuilds "open_hidden_apps//open_hidden_apps", not the bare marker.
                AccessibilityHelper.showEnterPinDialog(AuthenticationActivity.this, packageName + "//" + className);
            }
        });

       // Set the App Name
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // An unknown package leaves applicationInfo null, and the name shows as "???".
        final String name = (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "???");
        appNameText.setText(name);

        // Hidden apps get their own icon and title
        if(pNameAndlName.equalsIgnoreCase("open_hidden_apps")){
            // This runs after the icon and label lookups, which fail for the marker name, so the
            // hidden-apps icon and title replace whatever they left.
            appIconView.setImageResource(R.drawable.hidden_blue);
            appNameText.setText(R.string.hidden_apps);
        }

        if (Build.VERSION.SDK_INT >= 23) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            // All four checks must pass; if any fails, no fingerprint listening starts and only
            // the PIN path remains.
            if (fingerprintManager.isHardwareDetected()
                    && ContextCompat.checkSelfPermission(AuthenticationActivity.this, "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED
                    && fingerprintManager.hasEnrolledFingerprints()
                    && keyguardManager.isKeyguardSecure()) {
                try {
                    keyStore = KeyStore.getInstance("AndroidKeyStore");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KeyGenerator keyGenerator;
                try {
                    keyGenerator = KeyGenerator.getInstance(
                            KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                    throw new RuntimeException("Failed to get KeyGenerator instance", e);
                }

                try {
                    // The AndroidKeyStore must be loaded before use. The key is generated under
                    // the alias "winLauncher" as AES/CBC/PKCS7 and requires user authentication,
                    // so the cipher can only be used through the fingerprint CryptoObject.
                    keyStore.load(null);
                    keyGenerator.init(new
                            KeyGenParameterSpec.Builder("winLauncher",
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
                    keyGenerator.generateKey();
                } catch (NoSuchAlgorithmException |
                        InvalidAlgorithmParameterException
                        | CertificateException | IOException exc) {
                    throw new RuntimeException(exc);
                }

                try {
                    cipher = Cipher.getInstance(
                            KeyProperties.KEY_ALGORITHM_AES + "/"
                                    + KeyProperties.BLOCK_MODE_CBC + "/"
                                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                } catch (NoSuchAlgorithmException |
                        NoSuchPaddingException e) {
                    throw new RuntimeException("Failed to get Cipher", e);
                }

                boolean cipherInitialized = false;
                try {
                    // The key is read back by alias and used to initialise the cipher for
                    // encryption. KeyPermanentlyInvalidatedException, which Android raises when
                    // the key was invalidated by lock-screen or enrollment changes, only skips
                    // fingerprint listening; every other failure here is rethrown and stops
                    // onCreate.
                    keyStore.load(null);
                    cipher.init(Cipher.ENCRYPT_MODE,
                            keyStore.getKey("winLauncher",
                                    null));
                    cipherInitialized = true;
                } catch (KeyPermanentlyInvalidatedException e) {
                    cipherInitialized = false;
                } catch (KeyStoreException
                        | CertificateException | UnrecoverableKeyException
                        | IOException
                        | NoSuchAlgorithmException
                        | InvalidKeyException e) {
                    throw new RuntimeException("Failed to init Cipher", e);
                }

                if (cipherInitialized) {
                    // The callback is given this activity and the target's package and class
                    // names.
                    FingerprintCallback fingerprintCallback = new FingerprintCallback(AuthenticationActivity.this, packageName, className);

                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    cancellationSignal = new CancellationSignal();

                    // The permission is checked again here immediately before authenticate(). The
                    // CancellationSignal is cancelled in onDestroy, so the sensor stops listening.
                    if (ContextCompat.checkSelfPermission(fingerprintCallback.context, "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED)
                        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, fingerprintCallback, null);
                }
            }
        }
        // Any component in this app can close the screen by sending a local "finish_yourself"
        // broadcast; the receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(AuthenticationActivity.this).registerReceiver(finishReceiver,
                new IntentFilter("finish_yourself"));

        ImageView closeIcon = findViewById(R.id.close_icon);
        // The close icon is sized from screenHeight: 6% by 5% gives 144 by 120 px when
        // screenHeight is 2400.
        LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams((6 * screenHeight) / 100, (screenHeight * 5) / 100);
        closeIcon.setPadding(0, (screenHeight)/100, 0, (screenHeight)/100);
        closeIcon.setLayoutParams(closeLayoutParams);
        closeIcon.setImageResource(R.drawable.folder_close_icon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon flashes white on red for 100 ms, then its dark tint and transparent
                // background are restored before finish.
                closeIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                closeIcon.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        closeIcon.setBackgroundColor(Color.TRANSPARENT);
                        finish();
                    }
                }, 100);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Closes the activity on receipt; the intent's contents are not read.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(AuthenticationActivity.this).unregisterReceiver(finishReceiver);
        // Cancelling stops the sensor, which would otherwise keep listening after the screen is
        // gone.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        // The shared field is cleared only if it still holds this instance's view, so a newer
        // instance that has already replaced it keeps its reference.
        if (fingerprintIcon == findViewById(R.id.fingerprint)) {
            fingerprintIcon = null;
        }
    }
}
