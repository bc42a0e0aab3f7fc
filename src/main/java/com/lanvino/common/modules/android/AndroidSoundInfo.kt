package com.lanvino.common.modules.android

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AudioEffect
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import com.lanvino.common.util.Log

/**
 * What the device's audio hardware offers: low latency audio, the hardware audio effects, and the
 * native sample rate and buffer size.
 */
class AndroidSoundInfo(private val context: Context) {

    companion object {
        private const val TAG = "AndroidSoundInfo"
    }

    private val packageManager: PackageManager
        get() = context.packageManager

    fun isLowLatencyFeatureAvailable(): Boolean =
            packageManager.hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY)

    fun isProAudioFeatureAvailable(): Boolean =
            packageManager.hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO)

    fun isNoiseSuppressorAvailable(): Boolean = safely { NoiseSuppressor.isAvailable() }

    fun isAcousticEchoCancelerAvailable(): Boolean = safely { AcousticEchoCanceler.isAvailable() }

    fun isAutomaticGainControlAvailable(): Boolean = safely { AutomaticGainControl.isAvailable() }

    /** The output sample rate the hardware prefers, or null when unknown. */
    fun getNativeOutputSampleRate(): Int? = audioProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)

    /** The output buffer size (in frames) the hardware prefers, or null when unknown. */
    fun getNativeOutputFramesPerBuffer(): Int? = audioProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)

    /**
     * Writes the audio effects and features of the device to the log.
     */
    fun dumpHWAudioEffectsSupportedByDeviceToLog() {
        Log.i(TAG, "Low latency audio: ${isLowLatencyFeatureAvailable()}, pro audio: ${isProAudioFeatureAvailable()}")
        Log.i(TAG, "Noise suppressor: ${isNoiseSuppressorAvailable()}, echo canceler: ${isAcousticEchoCancelerAvailable()}, " +
                "gain control: ${isAutomaticGainControlAvailable()}")
        Log.i(TAG, "Native sample rate: ${getNativeOutputSampleRate()}, frames per buffer: ${getNativeOutputFramesPerBuffer()}")
        val effects = try {
            AudioEffect.queryEffects()
        } catch (e: Throwable) {
            Log.w(TAG, "Cannot query audio effects: $e")
            null
        }
        effects?.forEach {
            Log.i(TAG, "Audio effect: ${it.name} (${it.implementor}), type ${it.type}, mode ${it.connectMode}")
        }
    }

    private fun audioProperty(name: String): Int? {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return null
        return audioManager.getProperty(name)?.toIntOrNull()
    }

    private inline fun safely(check: () -> Boolean): Boolean = try {
        check()
    } catch (e: Throwable) {
        Log.w(TAG, "Audio effect check failed: $e")
        false
    }
}
