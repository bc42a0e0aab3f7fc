package com.lanvino.common.util.timer;

/**
 * Target of a {@link TimeoutTask}: onTimeout runs on the main looper when the timer fires.
 */
public interface ITimerTask {
    void onTimeout();
}
