/*
 * Checks ShowTime's three flags against the running clock: ads and splash are allowed, and
 * beforeNewYear is false.
 */
package com.garrino.game.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShowTimeTest {
    @Test
    public void thresholdsInThePastAllowAdsAndSplashAndEndBeforeNewYear() {
        assertTrue(ShowTime.canShowMob());
        assertTrue(ShowTime.canShowSplash());
        assertFalse(ShowTime.beforeNewYear());
    }
}
