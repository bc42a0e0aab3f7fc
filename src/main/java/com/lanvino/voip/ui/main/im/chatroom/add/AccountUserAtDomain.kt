package com.lanvino.voip.ui.main.im.chatroom.add

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.im.ImpsUtils

/**
 * The account's "user@domain" (its user name at its domain, as configured), which chat rooms use
 * as the account id and as the owner's address. Callers strip a port with
 * ImpsUtils.removePortFromDomain where they need to.
 */
fun Account.getUserAtDomain(): String = ImpsUtils.getUserAtDomainForAccount(this)
