/*
 * Keeps two boolean flags in the app-private preferences file "prefs". The skip-view flag reads
 * false until something stores it. The grant flag is written with apply, which returns at once and
 * saves in the background.
 */
package com.garrino.game.libextensions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved choices, in its SharedPreferences.
 */
public class Prefs {
    private SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public boolean getHideSkipView() {
        return preferences.getBoolean("hide_skip_view", false);
    }

    public void setHasXiaomiGranted(boolean granted) {
        preferences.edit().putBoolean("has_xiaomi_granted", granted).apply();
    }
}
