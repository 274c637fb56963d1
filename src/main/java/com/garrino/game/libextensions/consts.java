package com.garrino.game.libextensions;

/**
 * The products on sale; the same index in each array describes one product.
 */
public class consts {
    public static String[] spacerun_ids = {"spacerun_coins_small", "spacerun_coins_big", "spacerun_no_ads"};
    public static String[] spacerun_prices = {"6.00", "30.00", "12.00"};
    public static String[] spacerun_names = {"一袋金币", "一箱金币", "去除广告"};
    public static String[] spacerun_descs = {"获得1000金币", "获得6000金币", "永久去除插屏广告"};
}
