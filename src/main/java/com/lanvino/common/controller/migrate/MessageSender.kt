/*
 * Posts four migration status messages to the given Handler on the calling thread, sleeping five
 * seconds before each and after the last, so one run blocks for about 25 seconds.
 */
package com.lanvino.common.controller.migrate

import android.os.Bundle
import android.os.Handler
import android.os.Message

internal class MessageSender(private val handler: Handler) : () -> Unit {
    override fun invoke() {
        sendMessages()
    }

    fun sendMessages() {
        Thread.sleep(5000)
        var msg = Message.obtain()
        msg.what = MigrateImport.MSG_DISCOVER
        // Only this first message gets an empty Bundle; the later three carry no data.
        msg.data = Bundle()
        handler.sendMessage(msg)
        Thread.sleep(5000)
        msg = Message.obtain()
        msg.what = MigrateImport.MSG_ACCEPTED
        handler.sendMessage(msg)
        Thread.sleep(5000)
        msg = Message.obtain()
        msg.what = MigrateImport.MSG_BLOCK_DONE
        handler.sendMessage(msg)
        Thread.sleep(5000)
        msg = Message.obtain()
        msg.what = MigrateImport.MSG_DONE
        handler.sendMessage(msg)
        Thread.sleep(5000)
    }
}
