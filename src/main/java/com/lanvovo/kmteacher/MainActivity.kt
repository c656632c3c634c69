/*
 * Hosts the Flutter UI and ties native analytics to its lifecycle. Umeng is pre-initialized before
 * the engine starts, and both method-channel bridges are registered when the engine is configured.
 * Session tracking is reported on each resume and pause.
 */
package com.lanvovo.kmteacher

import android.os.Bundle
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        UMConfigure.setLogEnabled(true)
        UMConfigure.preInit(
            applicationContext,
            "YOUR_UMENG_APPKEY",
            "an"
        )
        // This runs after preInit, so the engine and its channels are set up only once preInit has
        // run.
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        UMPlugin.registerWith(flutterEngine, this)
        AliPeopleAuth.registerWith(flutterEngine, this)
    }

    override fun onResume() {
        MobclickAgent.onResume(applicationContext)
        super.onResume()
    }

    override fun onPause() {
        MobclickAgent.onPause(applicationContext)
        super.onPause()
    }
}
