// Stand-in for Flutter's engine loader (v1 embedding), which no registry serves: it only records that
// the app started Flutter, since a FlutterActivity cannot be created before that.
package io.flutter.view

import android.content.Context

object FlutterMain {
    var started = false
        private set

    fun startInitialization(applicationContext: Context) {
        started = true
    }
}
