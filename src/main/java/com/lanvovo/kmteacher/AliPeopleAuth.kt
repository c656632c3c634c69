/*
 * Exposes face verification to Flutter over a method channel: Dart calls "init" to set up RPVerify
 * with the activity, then "faceAuth" with a facetoken to start a check. The listener's onFinish
 * turns the audit outcome into a string reply, "1" for a pass and "0" for a fail or no audit.
 */
package com.lanvovo.kmteacher

import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * Bridges Alibaba real-person face verification to Flutter.
 * */
object AliPeopleAuth {

    private const val CHANNEL = "faceAuthChannel"

    fun registerWith(flutterEngine: FlutterEngine, mainActivity: MainActivity) {
        val channel = MethodChannel(flutterEngine.dartExecutor, CHANNEL)
        channel.setMethodCallHandler { call, result ->
            when {
                call.method.contentEquals("init") -> {
                    RPVerify.init(mainActivity)
                    result.success("1")
                }
                call.method.contentEquals("faceAuth") -> {
                    // This is null if Dart omits the key, and it is passed to RPVerify.start
                    // unchanged.
                    val facetoken: String? = call.argument("facetoken")
                    // The reply is sent later from the listener, not here, so the Dart future
                    // completes only when verification finishes.
                    RPVerify.start(mainActivity, facetoken, object : RPEventListener {
                        override fun onFinish(auditResult: RPResult, code: String?, msg: String?) {
                            if (auditResult == RPResult.AUDIT_PASS) {
                                result.success("1") // "认证通过";
                            } else if (auditResult == RPResult.AUDIT_FAIL) {
                                result.success("0") // "认证不通过";
                            } else if (auditResult == RPResult.AUDIT_NOT) {
                                result.success("0") // "未认证";
                            }
                        }
                    })
                }
                else -> result.notImplemented()
            }
        }
    }

}
