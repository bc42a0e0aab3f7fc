package com.lanvino.common.uiframework.presenters

/**
 * Members of an [AbstractPresenter] that are built on first use only, so presenters that never
 * ask for permissions do not build the permission helper.
 */
class AbstractPresenterLazies(val abstractPresenter: AbstractPresenter) {

    /**
     * Runs work depending on permissions; the permissions are requested through the presenter.
     */
    val permissionHelper: AbstractPresenterPermissionHelper by lazy(PermissionHelperCreator(this))
}
