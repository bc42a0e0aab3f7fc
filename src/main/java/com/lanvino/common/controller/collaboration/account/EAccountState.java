/*
 * Lists the five registration states of an account, each tied to a fixed integer id that findState
 * maps back to its constant.
 */
package com.lanvino.common.controller.collaboration.account;

public enum EAccountState {

    UNREGISTERED(0),
    REGISTERING(1),
    REGISTERED(2),
    UNREGISTERING(3),
    WAITING_TO_REGISTER(4);

    private int mId;

    EAccountState(int aId) {
        mId = aId;
    }

    /**
     * Scans the declared constants and matches on the stored id, not the ordinal; for example, 4
     * gives WAITING_TO_REGISTER.
     */
    public static EAccountState findState(int state) {
        EAccountState[] values = EAccountState.values();
        for (int i = 0; i < values.length; ++i) {
            if (values[i].getStateId() == state)
                return values[i];
        }
        // A state value that is not defined here yields null
        return null;
    }

    public int getStateId() {
        return mId;
    }

}
