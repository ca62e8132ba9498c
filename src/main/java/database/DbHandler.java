/*
 * Each public method takes a Flutter channel result and replies to it once through answer, which
 * turns any exception into an error carrying that method's code and the exception's message. The
 * connection field is the only shared state: openDb replaces it, closeDb clears it, and every
 * other call fails with "No database is open" until an open succeeds. SQL runs through JDBC
 * statements, while listing and exporting tables use the Jackcess Database beneath the UCanAccess
 * connection. rows flattens query results into a list of columns and a list of row lists.
 */
package database;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.util.ExportUtil;
import net.ucanaccess.jdbc.UcanaccessConnection;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Answers the channel calls on one Microsoft Access file at a time, opened through UCanAccess's
 * JDBC driver and kept open between calls.
 */
public class DbHandler {

    /**
     * Owned by this handler: only close ends it, and it is read only through open.
     */
    private Connection connection;

    public void openDb(MethodCall call, MethodChannel.Result result) {
        answer(result, "OPEN_FAILED", () -> {
            // The old connection is closed before the new one is made, so a failed open leaves no
            // database open, not the previous one.
            close();
            connection = DriverManager.getConnection("jdbc:ucanaccess://" + call.argument("path"));
            return null;
        });
    }

    public void closeDb(MethodChannel.Result result) {
        answer(result, "CLOSE_FAILED", () -> {
            close();
            return null;
        });
    }

    public void getTables(MethodChannel.Result result) {
        // Jackcess lists the user tables only, under their names in the file.
        answer(result, "TABLES_FAILED", () -> new ArrayList<>(database().getTableNames()));
    }

    public void getData(MethodCall call, MethodChannel.Result result) {
        answer(result, "DATA_FAILED", () -> {
            // try-with-resources closes the statement, and with it the result set, after rows has
            // copied every row into lists.
            try (Statement statement = open().createStatement()) {
                // The table name goes between square brackets exactly as sent; an unknown table
                // makes the query throw, and the call answers DATA_FAILED.
                return rows(statement.executeQuery("SELECT * FROM [" + call.argument("table") + "]"));
            }
        });
    }

    public void executeQuery(MethodCall call, MethodChannel.Result result) {
        answer(result, "QUERY_FAILED", () -> {
            try (Statement statement = open().createStatement()) {
                // execute returns true when the first result is a result set; otherwise the reply
                // is the update count, for example {updateCount=1} for an UPDATE that changes one
                // row.
                if (statement.execute(call.argument("query"))) {
                    return rows(statement.getResultSet());
                }
                Map<String, Object> data = new HashMap<>();
                data.put("updateCount", statement.getUpdateCount());
                return data;
            }
        });
    }

    public void exportTable(MethodCall call, MethodChannel.Result result) {
        answer(result, "EXPORT_FAILED", () -> {
            Database database = database();
            String table = call.argument("table");
            String path = call.argument("path");
            // Checked first so that an unknown name ends in an SQLException with a plain message.
            if (database.getTable(table) == null) {
                throw new SQLException("No table named " + table);
            }
            // withHeader writes the column names as the first line; the reply is the path as it
            // was given.
            new ExportUtil.Builder(database, table).withHeader(true).exportFile(new File(path));
            return path;
        });
    }

    /**
     * Only the work runs inside the try, so an exception thrown by success is not also reported
     * through error. An exception with a null message is sent as its toString, which names the
     * exception class.
     */
    private static void answer(MethodChannel.Result result, String errorCode, Callable<Object> work) {
        Object value;
        try {
            value = work.call();
        } catch (Exception e) {
            result.error(errorCode, e.getMessage() != null ? e.getMessage() : e.toString(), null);
            return;
        }
        result.success(value);
    }

    /**
     * Precondition for every SQL call: openDb must have succeeded since the last close.
     */
    private Connection open() throws SQLException {
        if (connection == null) {
            throw new SQLException("No database is open");
        }
        return connection;
    }

    private Database database() throws SQLException {
        // The cast holds because openDb only ever asks for a jdbc:ucanaccess URL; getDbIO gives
        // the Jackcess Database that reads the file.
        return ((UcanaccessConnection) open()).getDbIO();
    }

    /**
     * The field is cleared before close is called, so even if close throws, the handler no longer
     * holds the connection.
     */
    private void close() throws SQLException {
        if (connection != null) {
            Connection open = connection;
            connection = null;
            open.close();
        }
    }

    /**
     * Columns are read from 1-based metadata as labels, so an alias in a SELECT replaces the
     * column name; each row list matches columns by index.
     */
    private static Map<String, Object> rows(ResultSet resultSet) throws SQLException {
        ResultSetMetaData meta = resultSet.getMetaData();
        List<String> columns = new ArrayList<>();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            columns.add(meta.getColumnLabel(i));
        }
        List<List<Object>> rows = new ArrayList<>();
        while (resultSet.next()) {
            List<Object> row = new ArrayList<>();
            for (int i = 1; i <= columns.size(); i++) {
                row.add(codecValue(resultSet.getObject(i)));
            }
            rows.add(row);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("columns", columns);
        data.put("rows", rows);
        return data;
    }

    // Flutter's standard codec carries these types as they are; anything else goes as its text.
    private static Object codecValue(Object value) {
        if (value == null || value instanceof Boolean || value instanceof Integer || value instanceof Long
                || value instanceof Double || value instanceof String || value instanceof byte[]) {
            return value;
        }
        // A date value arrives on the Dart side as text, such as 2024-01-02 00:00:00.0.
        return value.toString();
    }
}
