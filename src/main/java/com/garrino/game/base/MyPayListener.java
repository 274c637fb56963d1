package com.garrino.game.base;

/**
 * What the pay layer reports to the game: payments, rank updates and the signed-in player.
 */
public interface MyPayListener {
    void onPaySuccess(String orderInfo);

    void onPayFailed(int resultCode, String message);

    void onUpdateRank(int type);

    void onUserInfo(User user);
}
