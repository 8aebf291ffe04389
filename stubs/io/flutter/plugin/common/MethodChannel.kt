// Stand-in for Flutter's MethodChannel, which no registry serves: calls arrive already decoded.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /**
     * This lacks Flutter's error(code, message, details).
     */
    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }
}
