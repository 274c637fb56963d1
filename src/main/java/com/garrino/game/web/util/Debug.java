/*
 * Writes a message to the Android debug log under the tag "Debug", which the tests read back.
 */
package com.garrino.game.web.util;

import android.util.Log;

public class Debug {
    public static void print(String message) {
        Log.d("Debug", message);
    }
}
