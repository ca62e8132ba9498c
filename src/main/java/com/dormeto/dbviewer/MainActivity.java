/*
 * Connects the Flutter UI to a database handler. When the engine is configured, one DbHandler is
 * created and a method channel is registered, and each incoming call is routed by method name to
 * that handler, which replies through the Result it receives.
 */
package com.dormeto.dbviewer;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import database.DbHandler;

public class MainActivity extends FlutterActivity {

    private static void handleMethodCall(DbHandler handler, MethodCall call, MethodChannel.Result result) {
        System.out.println("Received platform method call as: "+call.method);
        // Only the six listed method names reach the handler; any other name is answered with
        // notImplemented, so a new channel operation also needs a case here.
        switch (call.method) {
            case "openDB":
                handler.openDb(call, result);
                break;
            case "closeDB":
                handler.closeDb(result);
                break;
            case "getTables":
                handler.getTables(result);
                break;
            case "getData":
                handler.getData(call, result);
                break;
            case "executeQuery":
                handler.executeQuery(call, result);
                break;
            case "exportTable":
                handler.exportTable(call, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Selects JDK logging as the Apache Commons Logging backend before the handler is created.
        System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.Jdk14Logger");
        // The lambda captures this single instance, so every call shares whatever state it holds,
        // such as a database opened by openDB and later used by getData.
        DbHandler handler = new DbHandler();
        System.out.println("Creating a dbHandler instance");

        // The channel name must match the one used on the Dart side exactly, or calls never
        // arrive.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.dormeto.db_viewer/dbHandler")
                .setMethodCallHandler((call, result) -> {
                    handleMethodCall(handler, call, result);
                });
    }
}
