/*
 * An Activity subclass with no members of its own.
 */
package com.solriza.computer.launcher.ui;

import android.app.Activity;

public class HomeLauncherActivity extends Activity {}
