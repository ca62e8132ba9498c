/*
 * Drives MainActivity's method channel end to end against a real Access file in a temporary
 * folder. Before each test, setUp writes a fresh file with two rows in Items and configures a new
 * MainActivity on this test's FlutterEngine. call sends each method by name and turns success,
 * error and notImplemented into values that can be compared. The first test walks open, list,
 * read, update, query, export and close in that order; the second checks the error codes before
 * and after a database is open.
 */
package com.dormeto.dbviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainActivityTest {
    /**
     * JUnit gives each test its own folder, so each setUp writes its own shop.accdb.
     */
    @TempDir
    Path dir;
    private final FlutterEngine engine = new FlutterEngine();
    private String file;

    @BeforeEach
    void setUp() throws Exception {
        file = dir.resolve("shop.accdb").toString();
        // newDatabaseVersion makes UCanAccess create the file, which does not exist yet.
        try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + file + ";newDatabaseVersion=V2010");
             Statement s = c.createStatement()) {
            s.execute("CREATE TABLE Items (Id INTEGER, Name TEXT(50), Price DOUBLE, Added DATETIME)");
            // The comma inside the name tests quoting on export, and the second row's NULLs check
            // that nulls travel as null.
            s.execute("INSERT INTO Items VALUES (1, 'Pen, blue', 1.5, #2024-01-02#)");
            s.execute("INSERT INTO Items VALUES (2, 'Ink', NULL, NULL)");
        }
        // Registers the channel handler on this engine; call sends through the same engine's
        // messenger.
        new MainActivity().configureFlutterEngine(engine);
    }

    // Sends one call on the app's channel; gives the success value, or "error CODE" or "not implemented".
    private Object call(String method, String... keyValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            arguments.put(keyValues[i], keyValues[i + 1]);
        }
        // A one-element array lets the anonymous Result store the reply; it is read right after
        // send returns, so the reply must arrive within send.
        Object[] answer = {"no answer"};
        engine.getDartExecutor().getBinaryMessenger().send("com.dormeto.db_viewer/dbHandler",
                new MethodCall(method, arguments), new MethodChannel.Result() {
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer[0] = "error " + errorCode;
                    }

                    public void notImplemented() {
                        answer[0] = "not implemented";
                    }
                });
        return answer[0];
    }

    @Test
    void channelCallsWorkOnAnAccessFile() throws Exception {
        assertNull(call("openDB", "path", file));
        assertEquals(List.of("Items"), call("getTables"));
        // Id and Price keep their types, the DATETIME arrives as text and the NULLs as null;
        // List.of cannot hold null, so the second row uses Arrays.asList.
        assertEquals(Map.of("columns", List.of("Id", "Name", "Price", "Added"),
                "rows", List.of(List.of(1, "Pen, blue", 1.5, "2024-01-02 00:00:00.0"), java.util.Arrays.asList(2, "Ink", null, null))),
                call("getData", "table", "Items"));
        assertEquals(Map.of("updateCount", 1), call("executeQuery", "query", "UPDATE Items SET Price = 3 WHERE Id = 2"));
        // After the update sets it to 3, only Ink has a Price over 2.
        assertEquals(Map.of("columns", List.of("Name"), "rows", List.of(List.of("Ink"))),
                call("executeQuery", "query", "SELECT Name FROM Items WHERE Price > 2"));
        String csv = dir.resolve("items.csv").toString();
        assertEquals(csv, call("exportTable", "table", "Items", "path", csv));
        assertEquals("Id,Name,Price,Added", Files.readAllLines(Path.of(csv)).get(0));
        // The comma in the name makes the export quote that field.
        assertTrue(Files.readAllLines(Path.of(csv)).get(1).startsWith("1,\"Pen, blue\",1.5,"));
        assertNull(call("closeDB"));
        // After closeDB, calls answer with errors again.
        assertEquals("error DATA_FAILED", call("getData", "table", "Items"));
        // An unknown method name reaches notImplemented.
        assertEquals("not implemented", call("dropEverything"));
    }

    @Test
    void failuresAnswerErrors() {
        // With nothing open, getTables fails before any open has been tried.
        assertEquals("error TABLES_FAILED", call("getTables"));
        // Without newDatabaseVersion, a file that does not exist cannot be opened.
        assertEquals("error OPEN_FAILED", call("openDB", "path", dir.resolve("missing.accdb").toString()));
        assertNull(call("openDB", "path", file));
        // The misspelled SELECT makes execute throw, so the call answers QUERY_FAILED.
        assertEquals("error QUERY_FAILED", call("executeQuery", "query", "SELEC * FROM Items"));
        assertEquals("error DATA_FAILED", call("getData", "table", "Nothing"));
        // Export checks the table first, so a missing table gives EXPORT_FAILED.
        assertEquals("error EXPORT_FAILED", call("exportTable", "table", "Nothing", "path", dir.resolve("n.csv").toString()));
    }
}
