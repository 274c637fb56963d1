/*
 * Gates features on the system clock: each static check compares a fresh Date against a fixed
 * cutoff, sharing no mutable state.
 */
package com.garrino.game.web;

import java.util.Date;

public class ShowTime {

    // Date(year - 1900, zero-based month, day)
    private static Date splashShowTime = new Date(119, 1, 24);

    /**
     * Cutoff for canShowMob, one day earlier than the splash cutoff.
     */
    private static Date showTime = new Date(119, 1, 23);

    private static Date NEW_YEAR = new Date(119, 1, 12);

    public static boolean canShowMob(){
        Date currDate = new Date();
        // Date.after is strict, so a clock exactly at the cutoff returns false.
        if(currDate.after(showTime)){
            return true;
        }
        return false;
    }

    public static boolean canShowSplash(){
        Date currDate = new Date();
        if(currDate.after(splashShowTime)){
            return true;
        }
        return false;
    }

    public static boolean beforeNewYear(){
        Date currDate = new Date();
        // Date.before is strict, so the cutoff instant itself returns false.
        if(currDate.before(NEW_YEAR)){
            return true;
        }
        return false;
    }

}
