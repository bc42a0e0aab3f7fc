/*
 * Teardown action for CallLogApiImpl, registered by CallLogApiProvider, that calls destroy on it.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.calllog.CallLogApiImpl

internal object CallLogApiDestroy : (CallLogApiImpl) -> Unit {

    override fun invoke(ctrl: CallLogApiImpl) {
        ctrl.destroy()
    }
}
