/*
 * A SQLiteDatabase cursor factory that can write each query to the debug log before creating a
 * plain SQLiteCursor, so query results are the same whether logging is on or off.
 */
package db.logging;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

public class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {

    private boolean loggingEnabled;

    public LoggingCursorFactory(boolean isLoggingEnabled) {
        super();
        loggingEnabled = isLoggingEnabled;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        if (loggingEnabled) {
            Log.d("SQL Log", query.toString());
        }
        return new SQLiteCursor(db, masterQuery, editTable, query);
    }
}
