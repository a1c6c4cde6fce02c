package app.desktop.setting;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher's screens: AppCompat activities with the support action bar and fragment manager. */
public class BaseActivity extends AppCompatActivity {
}
