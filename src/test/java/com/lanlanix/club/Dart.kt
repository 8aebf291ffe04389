/*
 * Helpers with which tests play the Dart side. startApp sets up MainActivity under Robolectric and
 * takes the messenger from a registrar under the key dart, which no plugin of the app may also
 * claim, since registrarFor fails on a key already in use. share pushes one call through that
 * messenger and collects the answers as strings. The stub messenger calls the handler directly, so
 * the list holds whatever the handler answered before send returned.
 */
package com.lanlanix.club

import com.lanlanix.club.plugins.ClubSharePlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric

/**
 * Fixed values that the tests compare against what the SDKs received.
 */
const val PAGE_URL = "https://club.example/p/1"
const val PICTURE_URL = "https://club.example/p.png"

/** The arguments of a page shared with its picture. */
val page = arrayOf("url" to PAGE_URL, "title" to "Title", "content" to "Text", "picUrl" to PICTURE_URL)

/** Starts the app as Android does and returns the messenger through which the Dart side calls it. */
fun startApp(): BinaryMessenger = Robolectric.buildActivity(MainActivity::class.java).setup().get().registrarFor("dart").messenger()

/** Sends a call on the share channel as the Dart side does, and returns the answers it got. */
fun BinaryMessenger.share(method: String, vararg args: Pair<String, String>): List<String> {
    val answers = ArrayList<String>()
    // mapOf keeps the last value of a repeated key, and a call with no args sends an empty map.
    send(ClubSharePlugin.CHANNEL_SHARE, MethodCall(method, mapOf(*args)), object : MethodChannel.Result {
        // A null result is recorded as success(null), the form the tests assert.
        override fun success(result: Any?) { answers += "success($result)" }
        override fun notImplemented() { answers += "notImplemented" }
    })
    return answers
}
