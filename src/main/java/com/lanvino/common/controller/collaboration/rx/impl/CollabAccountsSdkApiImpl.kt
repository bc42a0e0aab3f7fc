package com.lanvino.common.controller.collaboration.rx.impl

import android.util.Log
import com.lanvino.common.controller.collaboration.rx.api.CollabAccountsSdkApi
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabAccountException
import com.rendator.sdk.SipVccsAccountApi
import com.rendator.sdk.pb.VccsAccount.VccsAccountSettings
import com.rendator.sdk.pb.VccsAccount.VccsAccountStateChangedEvent
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.plugins.RxJavaPlugins

class CollabAccountsSdkApiImpl(private val accountManager: SipVccsAccountApi?) : CollabAccountsSdkApi {

    private companion object {
        val TAG = "CollabAccountsSdkApiImpl"
        const val ERROR_API_MISSING = "SDK module not available"
        const val ERROR_ACTION_FAILED = "Account action failed"
        const val ERROR_EVENT_MISSING = "Missing event: Error"
        const val CHANGE_EVENT_MISSING = "Missing event: Status change"
    }

    init {
        // We want to make sure that handler set initially stays
        // To accept for errors coming from Observables from existing implementation
        val originalHandler = RxJavaPlugins.getErrorHandler()
        // Each construction wraps whatever handler was installed before it. CollabAccountException
        // is only printed, and every other error goes to the previous handler, if one exists.
        RxJavaPlugins.setErrorHandler { e ->
            when(e) {
                is CollabAccountException -> println("Unhandled RxJava exception: $e")
                else -> originalHandler?.accept(e) ?: Thread.currentThread().let {
                    e.printStackTrace()
                    it.uncaughtExceptionHandler?.uncaughtException(it, e)
                }
            }
        }
    }

    private fun makeCallbacksReactive(accountManager: SipVccsAccountApi, action: ((SipVccsAccountApi) -> Int)? = null): ObservableOnSubscribe<VccsAccountStateChangedEvent> {
        return ObservableOnSubscribe { emitter: ObservableEmitter<VccsAccountStateChangedEvent> ->
            val handler = accountManager.addHandler(ChangeListener(this, emitter))
            // Disposing the Observable removes the SDK handler, so no events reach a finished
            // emitter.
            emitter.setCancellable { handler.removeHandler(); }

            // The action runs after the handler is attached, so state events it triggers are not
            // lost. A null action means no call and no error.
            val status = action?.invoke(accountManager)
            if (status == SipVccsAccountApi.ERROR) {
                onErrorSafe(emitter, CollabAccountException(CollabAccountsSdkApi.K_ERROR, ERROR_ACTION_FAILED))
            }
        }
    }

    /**
     * Helps to avoid crashing app in a case of async error when some of the Observables are finished
     */
    @Synchronized
    private fun <E> onErrorSafe(emitter: ObservableEmitter<E>, exception: Exception) : Int {
        // The result is 0 when the error was delivered and -2147483647 otherwise.
        var result = -2147483647
        try {
            // In case of background thread override it is possible that underlying Publisher is already finished by Timeout
            // If such situation occurs we need to prevent crashing the App and intercept the exception to reroute it
            if(!emitter.tryOnError(exception)){
                Log.d(TAG, "Failed to deliver: $exception")
            } else {
                result = 0
            }
        } catch (delivery: Throwable) {
            //otherwise it'll be swallowed by the above mechanisms
            println("${emitter.javaClass.simpleName} | Error while emitting exception: $exception")
        }
        return result
    }

    override fun createAccount(): Int {
        // Returns K_ERROR when no SDK module is present.
        return accountManager?.Create() ?: CollabAccountsSdkApi.K_ERROR
    }

    override fun deleteAccount(id: Int): Boolean {
        return (accountManager?.Destroy(id) ?: SipVccsAccountApi.ERROR) != SipVccsAccountApi.ERROR
    }

    override fun enableAccount(id: Int, immediate: Boolean): Observable<VccsAccountStateChangedEvent> {
        val api = this.accountManager
        if(api != null){
            val enableAction: (SipVccsAccountApi) -> Int = { enable: SipVccsAccountApi -> enable.Enable(id) }
            // When immediate is true, Enable runs now, once, before anyone subscribes. When it is
            // false, Enable runs on every subscription.
            val emitSynchronous = immediate && SipVccsAccountApi.ERROR == enableAction(api)
            return if(emitSynchronous){
                // In synchronous failure case it is faster to simply propagate error forward;
                // It allows avoiding hassle with asynchronous error delivery to subscribed scheduler
                return Observable.error(CollabAccountException(id, ERROR_ACTION_FAILED))
            } else {
                // The SDK handler sees all accounts, so this keeps only events for id. The stream
                // never completes on its own.
                Observable.create(makeCallbacksReactive(api, if(immediate) null else enableAction)).filter { it.vccsAccountHandle == id }
            }
        } else {
            return Observable.error(CollabAccountException(id, ERROR_API_MISSING))
        }
    }

    override fun disableAccount(id: Int, immediate: Boolean): Observable<VccsAccountStateChangedEvent> {
        val api = this.accountManager
        if(api != null){
            val disableAction: (SipVccsAccountApi) -> Int = { disable: SipVccsAccountApi -> disable.Disable(id) }
            val emitSynchronous = immediate && SipVccsAccountApi.ERROR == disableAction(api)
            return if(emitSynchronous){
                // In synchronous failure case it is faster to simply propagate error forward;
                // It allows avoiding hassle with asynchronous delivery to subscribed scheduler
                return Observable.error(CollabAccountException(id, ERROR_ACTION_FAILED))
            } else {
                Observable.create(makeCallbacksReactive(api, if(immediate) null else disableAction)).filter { it.vccsAccountHandle == id }
            }
        } else {
            return Observable.error(CollabAccountException(id, ERROR_API_MISSING))
        }

    }

    override fun observeAccounts(): Observable<VccsAccountStateChangedEvent> {
        val api = this.accountManager
        return if(api != null){
            Observable.create(makeCallbacksReactive(api))
        } else {
            Observable.error(CollabAccountException(CollabAccountsSdkApi.K_ERROR, ERROR_API_MISSING))
        }
    }

    override fun updateAccount(id: Int, settings: VccsAccountSettings): Boolean {
        var result = false
        accountManager?.apply {
            // ApplySettings runs only if ConfigureDefaultAccountSettings succeeded. The result
            // stays false when accountManager is null.
            result = ConfigureDefaultAccountSettings(id, settings) != SipVccsAccountApi.ERROR
                && ApplySettings(id) != SipVccsAccountApi.ERROR
        }
        return result
    }

    override fun parseUrl(url: String): SipVccsAccountApi.CrackVCCSURLResult? {
        // The match is case-sensitive, and any other scheme passes false.
        val useHttps = url.startsWith("https://") || url.startsWith("wss://") || url.startsWith("vccs://")
        return accountManager?.CrackVCCSURL(url, useHttps)
    }
}
