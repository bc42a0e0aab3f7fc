package com.lanvino.common.modules.store

import com.lanvino.common.controller.license.EBaseLicenseType
import com.lanvino.common.controller.phone.GoodCallQualityProvenObservable
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettings
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * This class is responsible for managing when the application rater dialog
 * should be displayed to the user. Conditions for showing the application rater dialog are:
 *
 *  1.Current application is from Google Play (or a debug build).
 *  2.User hasn't yet rated the application.
 *  3.Application rate prompt feature is enabled.
 *  4.There were at least N consecutive good quality proven calls.
 *
 */
class GoodReviewDriver(
        private val settings: ISettings<ESetting>,
        private val appVersion: String,
        private val callQualityObservable: Observable<GoodCallQualityProvenObservable.CallQuality>,
        private val isDebugMode: Boolean,
        private val appBaseLicenseType: EBaseLicenseType
) {
    private val LOG_TAG = "GoodReviewDriver"
    private val GOOD_CALLS_THRESHOLD = 5
    private var disposable: Disposable? = null
    /**
     * A PublishSubject does not replay, so a subscriber attached after an emission misses that
     * signal.
     */
    private val mPublishSubject = PublishSubject.create<Any>()

    /**
     * Read from settings on every access, so the streak survives restarts and is never cached
     * here.
     */
    private val currentNumberOfQualityProvenCalls get() = settings.getInt(ESetting.AppRatingCallCounter)

    enum class UserAction {
        NotEnjoying,
        Rated,
        DoesNotWantToRate,
        WantsToBeReminded
    }

    /*
      Counts consecutive quality proven calls (any other quality resets the counter)
      and signals that the rating dialog should be shown once the threshold is reached.
     */
    private fun handleCallQualityEmission(callQuality: GoodCallQualityProvenObservable.CallQuality) {
        Log.d(LOG_TAG, "Call quality is " + callQuality)
        // The check compares against the current appVersion, so a new version starts counting
        // again.
        if (wasAppRatedByUser()) {
            Log.d(LOG_TAG, "Current version of the application is already rated.")
            return
        }
        Log.d(LOG_TAG, "Current number of quality proven calls is: $currentNumberOfQualityProvenCalls")
        // Any non-Proven quality breaks the streak. For example, four Proven calls then one other
        // leaves the counter at 0.
        if (callQuality != GoodCallQualityProvenObservable.CallQuality.Proven) {
            setCurrentNumberOfQualityProvenCalls(0)
        } else {
            setCurrentNumberOfQualityProvenCalls(currentNumberOfQualityProvenCalls + 1)
        }

        // The counter is reset before emitting, so each signal needs a fresh run of five Proven
        // calls. For example, the fifth call moves 4 to 5, the counter drops to 0, and one signal
        // is sent.
        if (currentNumberOfQualityProvenCalls >= GOOD_CALLS_THRESHOLD) {
            setCurrentNumberOfQualityProvenCalls(0)
            mPublishSubject.onNext(Any())
        }
    }

    private fun markAsRated() {
        settings.set(ESetting.AppVersionRated, appVersion)
    }

    private fun setCurrentNumberOfQualityProvenCalls(value: Int) {
        settings.set(ESetting.AppRatingCallCounter, value)
    }

    fun getShowAppRatingDialogObservable(): Observable<Any> {
        return mPublishSubject
    }

    fun handleUserAction(userAction: UserAction) {
        Log.d(LOG_TAG, "User action: " + userAction)
        // WantsToBeReminded matches no branch, so nothing is stored and the counter keeps running
        // toward the next signal.
        when (userAction) {
            UserAction.NotEnjoying -> markAsRated()
            UserAction.Rated -> {
                markAsRated()
                Log.i(LOG_TAG, "User decided to rate this application (version $appVersion)")
            }
            UserAction.DoesNotWantToRate -> markAsRated()
            UserAction.WantsToBeReminded -> {}
        }
    }

    fun initialize() {
        val appRatingEnabled = settings.getBool(ESetting.FeatureApplicationRaterPrompt)
        // If this branch is skipped, disposable stays null and shutdown does nothing.
        if ((isDebugMode || appBaseLicenseType == EBaseLicenseType.eAndroidMarket) && appRatingEnabled) {
            disposable = callQualityObservable.subscribe(
                    { handleCallQualityEmission(it) },
                    { CrashInDebug.with(LOG_TAG, it) }
            )
        } else {
            Log.d(LOG_TAG, "Not a play store build or feature disabled, no need to subscribe.")
        }
    }

    fun shutdown() {
        disposable?.dispose()
    }

    fun wasAppRatedByUser(): Boolean {
        // A rating stored for an older version does not count for the current one.
        return appVersion == settings.getStr(ESetting.AppVersionRated)
    }
}
