// Stand-in for Flutter's messenger between Android and Dart, which no registry serves: it holds each
// channel's handler, and the Dart side (played by a test) sends calls through send.
package io.flutter.plugin.common

class BinaryMessenger {
    internal val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /**
     * This takes a decoded call, whereas Flutter's send takes a ByteBuffer.
     */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }
}
