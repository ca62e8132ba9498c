// Stand-in for Flutter's Android embedding: carries method calls between the host and the
// handler set under a channel name.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /**
     * Takes a MethodCallHandler, where Flutter's takes a BinaryMessageHandler.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    // A channel with no handler answers not implemented.
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
