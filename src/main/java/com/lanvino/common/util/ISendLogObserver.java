package com.lanvino.common.util;

/**
 * Told how sending the logs goes: the archive was made (or could not be), and the upload ended
 * with success (with the name the server stored them under), failure (with a description when
 * there is one) or cancellation. Callbacks arrive on the main thread.
 */
public interface ISendLogObserver {
    void onSendLogSuccess(String fileName);

    void onSendLogFailed();

    void onSendLogFailed(String description);

    void onSendLogArchiveCreated();

    void onSendLogArchiveCreationFailed();

    void onSendLogCanceled();
}
