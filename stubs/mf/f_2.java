// Stand-in for the data-transport store query: kind 10 reads the contexts that have pending events.
package mf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class f_2 implements Function<SQLiteDatabase, Object> {
    private final int a;

    public f_2(int a) {
        this.a = a;
    }

    @Override
    public Object apply(SQLiteDatabase db) {
        // Kind 10 is the only one built.
        List<h7.i_2> contexts = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT DISTINCT backend_name, priority FROM events", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new h7.i_2(cursor.getString(0), cursor.getInt(1)));
            }
        }
        return contexts;
    }
}
