// Stand-in for Flutter's v1 FlutterActivity, which no registry serves: an Activity whose plugins each
// claim a key, all sharing one messenger to the Dart side. No Flutter view or engine is run.
package io.flutter.app

import android.app.Activity
import android.os.Bundle
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.PluginRegistry
import io.flutter.view.FlutterMain

open class FlutterActivity : Activity(), PluginRegistry {
    private val messenger = BinaryMessenger()
    private val plugins = HashSet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        check(FlutterMain.started) { "FlutterMain.startInitialization must run before a FlutterActivity is created" }
    }

    override fun hasPlugin(key: String) = key in plugins

    override fun registrarFor(key: String): PluginRegistry.Registrar {
        check(plugins.add(key)) { "Plugin key $key is already in use" }
        return object : PluginRegistry.Registrar {
            override fun activity() = this@FlutterActivity
            override fun messenger() = messenger
        }
    }
}
