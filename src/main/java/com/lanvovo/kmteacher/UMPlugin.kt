/*
 * Lets Dart drive Umeng analytics over a method channel. "init" does the full Umeng initialization
 * that follows MainActivity's preInit, then signs the profile in or off based on Dart's login
 * flag. "event" forwards a named event with an attribute map. Both reply "1" after the Umeng calls
 * return.
 */
package com.lanvovo.kmteacher

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * Bridges Umeng analytics initialization, profile sign-in and events to Flutter.
 * */
object UMPlugin {

    private const val CHANNEL = "UMChannel"

    fun registerWith(flutterEngine: FlutterEngine, mainActivity: MainActivity) {
        val channel = MethodChannel(flutterEngine.dartExecutor, CHANNEL)
        channel.setMethodCallHandler { call, result ->
            when {
                call.method.contentEquals("init") -> {
                    val deviceId: String? = call.argument("device_id")
                    val is_login: String? = call.argument("is_login")
                    UMConfigure.init(
                        mainActivity.applicationContext,
                        "YOUR_UMENG_APPKEY",
                        null,
                        UMConfigure.DEVICE_TYPE_PHONE,
                        ""
                    )
                    // Only the exact string "0" signs in with deviceId. Any other value, including
                    // a missing is_login (null), signs the profile off.
                    if (is_login == "0") {
                        MobclickAgent.onProfileSignIn(deviceId)
                    } else {
                        MobclickAgent.onProfileSignOff()
                    }
                    result.success("1")
                }
                call.method.contentEquals("event") -> {
                    val event_name = call.argument<String>("event_name")
                    // The Dart map arrives as a Map, or as null when the key is absent, and is
                    // passed on as it is.
                    val event_value = call.argument<Map<String, Any>>("event_value")
                    MobclickAgent.onEventObject(mainActivity, event_name, event_value)
                    result.success("1")
                }
                else -> result.notImplemented()
            }
        }
    }
}
