package com.lanvino.common.util;

/**
 * Told how sending the logs ended: success with the name the server stored them under, or failure.
 */
public interface ISendLogObserver {
    void onSendLogSuccess(String fileName);

    void onSendLogFailed();
}
