/*
 * Serializes any object to a JSON string with a new default Gson each call.
 */
package com.garrino.game.libextensions.util;

import com.google.gson.Gson;

public class Convert {
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
