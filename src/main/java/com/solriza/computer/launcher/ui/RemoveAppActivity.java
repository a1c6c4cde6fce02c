package com.solriza.computer.launcher.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** Asks the system to uninstall the package in the "package_name" extra, then closes. */
public class RemoveAppActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getIntent().getStringExtra("package_name")));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        // The system's uninstall confirmation opens on top. This activity has no view of its own
        // and finishes at once.
        startActivity(intent);
        finish();
    }
}
