/*
 * Declares the account operations the collaboration layer depends on. Create, update, delete and
 * URL parsing return plain results, while enable, disable and observe return RxJava streams of
 * account state-change events.
 */
package com.lanvino.common.controller.collaboration.rx.api

import com.rendator.sdk.SipVccsAccountApi
import com.rendator.sdk.pb.VccsAccount

import io.reactivex.Observable

interface CollabAccountsSdkApi {
    fun createAccount() : Int

    fun updateAccount(id : Int, settings: VccsAccount.VccsAccountSettings) : Boolean

    /**
     * immediate defaults to false here and in disableAccount, so callers can omit it.
     */
    fun enableAccount(id : Int, immediate: Boolean = false) : Observable<VccsAccount.VccsAccountStateChangedEvent>

    fun disableAccount(id : Int, immediate: Boolean = false) : Observable<VccsAccount.VccsAccountStateChangedEvent>

    fun parseUrl(url : String) : SipVccsAccountApi.CrackVCCSURLResult?

    fun observeAccounts() : Observable<VccsAccount.VccsAccountStateChangedEvent>

    fun deleteAccount(id: Int) : Boolean

    companion object {
        const val K_SUCCESS = 0
        const val K_ERROR = Integer.MIN_VALUE + 1
    }
}
