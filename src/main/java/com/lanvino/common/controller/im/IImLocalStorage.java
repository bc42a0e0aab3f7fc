package com.lanvino.common.controller.im;

/** The StorIO store of conversations and messages, observed by ImData. */
public interface IImLocalStorage {

    void attachObserver(IImLocalStorageObserver observer);

    void detachObserver(IImLocalStorageObserver observer);
}
