/*
 * Relays permission request results to subscribers as one event per permission, each carrying its
 * request code and whether it was granted. notify emits through a shared PublishSubject, so
 * subscribers see only results that arrive after they subscribe.
 */
package com.lanvino.common.permission

import android.content.pm.PackageManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object PermissionsObservable {
    data class Permission(val requestCode: Int, val permission: String, val granted: Boolean)

    private val mPublishSubject = PublishSubject.create<Permission>()

    val observable: Observable<Permission>
        get() = mPublishSubject

    fun notify(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        for ((i, permission) in permissions.withIndex()) {
            val granted = grantResults[i] == PackageManager.PERMISSION_GRANTED
            mPublishSubject.onNext(Permission(requestCode, permission, granted))
        }
    }
}
