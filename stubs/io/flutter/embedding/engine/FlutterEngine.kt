// Stand-in for the Flutter engine: it runs no Dart; its dartExecutor carries the Dart side's calls.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val dartExecutor = BinaryMessenger()
}
