/*
 * Hosts the Flutter UI, registers the generated plugins, then attaches the share channel handler.
 */
package com.lanlanix.club

import android.os.Bundle
import com.lanlanix.club.plugins.ClubSharePlugin
import io.flutter.app.FlutterActivity
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GeneratedPluginRegistrant.registerWith(this)

        // Skips registration if a plugin under the channel name already exists, so the share
        // handler is attached only once.
        if(!hasPlugin(ClubSharePlugin.CHANNEL_SHARE))
            ClubSharePlugin.registerWith(registrarFor(ClubSharePlugin.CHANNEL_SHARE))
    }
}
