/*
 * Keeps the latest microphone and speaker levels and the highest value of each passed to update
 * since construction; the maxima start at 0, so negative levels never raise them.
 */
package com.lanvino.common.controller.remotedebug

class MicrophoneAndSpeakerLevel {

    var currentMicrophoneLevel = 0
        private set
    var maxMicrophoneLevel = 0
        private set
    var currentSpeakerLevel = 0
        private set
    var maxSpeakerLevel = 0
        private set

    fun update(currentMicrophoneLevel: Int, currentSpeakerLevel: Int) {
        this.currentMicrophoneLevel = currentMicrophoneLevel
        this.maxMicrophoneLevel = Math.max(this.maxMicrophoneLevel, currentMicrophoneLevel)

        this.currentSpeakerLevel = currentSpeakerLevel
        this.maxSpeakerLevel = Math.max(this.maxSpeakerLevel, currentSpeakerLevel)
    }
}
