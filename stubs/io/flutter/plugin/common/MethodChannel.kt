// Stand-in for Flutter's method channels, with no codec: calls and replies pass as plain objects.
package io.flutter.plugin.common

class MethodCall(val method: String, private val arguments: Map<String, Any?>?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String) = arguments?.get(key) as T?
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    /**
     * Flutter's Result also has error(), absent here.
     */
    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: (MethodCall, Result) -> Unit) {
        messenger.handlers[name] = handler
    }
}

object NotImplemented {
    override fun toString() = "notImplemented"
}

class BinaryMessenger {
    internal val handlers = HashMap<String, (MethodCall, MethodChannel.Result) -> Unit>()

    /** The Dart side's call: the reply, [NotImplemented], or null if none came. */
    fun send(channel: String, call: MethodCall): Any? {
        var reply: Any? = null
        // getValue throws for an unknown channel, where Flutter replies empty.
        handlers.getValue(channel)(call, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun notImplemented() { reply = NotImplemented }
        })
        return reply
    }
}
