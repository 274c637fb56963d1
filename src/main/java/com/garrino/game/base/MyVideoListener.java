package com.garrino.game.base;

/**
 * Told when a rewarded video has earned its reward.
 */
public interface MyVideoListener {
    void onVideoReward();
}
