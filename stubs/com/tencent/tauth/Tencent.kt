// Stand-in for QQ's SDK, which no registry serves, and the QQ app that it hands shares to: shareToQQ
// keeps the share where the QQ app's stand-in (a test) reads it and answers through its listener.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.os.Bundle

class Tencent private constructor() {
    class Share(val params: Bundle, val listener: IUiListener)

    companion object {
        var lastShare: Share? = null

        fun createInstance(appId: String, context: Context?) = Tencent()
    }

    fun shareToQQ(activity: Activity?, params: Bundle, listener: IUiListener) {
        // This only keeps the share, whereas QQ's SDK starts the QQ app.
        lastShare = Share(params, listener)
    }
}
