// Stand-in for Flutter's v1 plugin registry, which no registry serves.
package io.flutter.plugin.common

import android.app.Activity

interface PluginRegistry {
    fun hasPlugin(key: String): Boolean
    fun registrarFor(key: String): Registrar

    /**
     * Flutter's Registrar also offers context, view and listener hooks.
     */
    interface Registrar {
        fun activity(): Activity
        fun messenger(): BinaryMessenger
    }
}
