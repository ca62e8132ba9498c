// Host driver standing in for the Flutter engine and the Dart side: starts the real MainActivity,
// reads one method call a line ("method key=value;key=value") and prints what comes back.
package host;

import com.dormeto.dbviewer.MainActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class HostDriver {

    public static void main(String[] args) throws IOException {
        FlutterEngine engine = new FlutterEngine();
        new MainActivity().configureFlutterEngine(engine);
        BinaryMessenger messenger = engine.getDartExecutor().getBinaryMessenger();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split(" ", 2);
            if (parts[0].isEmpty()) {
                continue;
            }
            Map<String, Object> arguments = new HashMap<>();
            // Every argument arrives as a String, or as null for a key without "=", whereas a Dart
            // caller can pass numbers, lists and maps through the standard codec.
            for (String pair : parts.length > 1 ? parts[1].split(";") : new String[0]) {
                String[] keyValue = pair.split("=", 2);
                arguments.put(keyValue[0].trim(), keyValue.length > 1 ? keyValue[1].trim() : null);
            }
            messenger.send("com.dormeto.db_viewer/dbHandler", new MethodCall(parts[0], arguments), new MethodChannel.Result() {
                public void success(Object result) {
                    System.out.println("success: " + result);
                }

                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    System.out.println("error: " + errorCode + ": " + errorMessage);
                }

                public void notImplemented() {
                    System.out.println("not implemented");
                }
            });
        }
    }
}
