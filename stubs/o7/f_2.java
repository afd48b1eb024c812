// Stand-in for the data-transport event store: an SQLite database of pending events and dropped counts.
package o7;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.function.Function;

public class f_2 extends SQLiteOpenHelper {
    public interface Clock {
        long k();
    }

    public final Clock b;

    public f_2(Context context, Clock b) {
        super(context, "events.db", null, 1);
        this.b = b;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (backend_name TEXT NOT NULL, priority INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {b.k()});
    }

    /**
     * The upgrade step has an empty body in this stub, so a database left at an older version
     * keeps its tables as they are, unlike the data-transport store, which runs its schema
     * migrations on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase b() {
        return getWritableDatabase();
    }

    /** Runs the function on the database in one transaction and returns its result. */
    public <T> T j(Function<SQLiteDatabase, T> function) {
        SQLiteDatabase db = b();
        db.beginTransaction();
        try {
            T result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
