// Stand-in for Flutter's Android embedding: the activity that hosts the Dart side, in plain Java.
package io.flutter.embedding.android;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Unlike Flutter's class, this one extends no Android Activity.
 */
public class FlutterActivity {

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
