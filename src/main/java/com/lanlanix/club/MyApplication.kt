/*
 * Starts Flutter initialization when the application object is created, before any activity runs.
 */
package com.lanlanix.club

import android.app.Activity
import android.app.Application
import io.flutter.view.FlutterMain

class MyApplication : Application() {
    var mCurrentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        FlutterMain.startInitialization(this)
    }
}
