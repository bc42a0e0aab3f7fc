package com.lanvino.common.observers;

import com.lanvino.common.controller.accounts_old.VoiceMail;

/**
 * Told when the stack reports message waiting (MWI) for an account: the voicemail counts it
 * carries. Used by the old accounts controller.
 */
public interface IMwiObserver {

    void onMwiChange(VoiceMail voiceMail);
}
