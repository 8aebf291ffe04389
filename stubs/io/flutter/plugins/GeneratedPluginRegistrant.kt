// Stand-in for the file that Flutter's tool generates from the Dart side's plugin list: no such
// plugin is known, so it registers none.
package io.flutter.plugins

import io.flutter.plugin.common.PluginRegistry

object GeneratedPluginRegistrant {
    fun registerWith(registry: PluginRegistry) {}
}
