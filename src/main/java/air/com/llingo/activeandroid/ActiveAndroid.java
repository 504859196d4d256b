/*
 * Opens one SQLite database and creates each model's table the first time that model asks for it,
 * using the @Table name and the @Column fields. initialize must run before getDatabase. initialize
 * also clears the set of classes already seen, so after each initialize every model's CREATE TABLE
 * IF NOT EXISTS runs once more. dispose closes the shared handle.
 */
package air.com.llingo.activeandroid;

import air.com.llingo.activeandroid.annotation.Column;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's database: the models' tables on Android's SQLite.
 */
public final class ActiveAndroid {
    private static final String DATABASE_NAME = "llingo.db";

    /**
     * The one handle every model and query uses; it is null until initialize runs.
     */
    private static SQLiteDatabase sDatabase;
    /**
     * Classes whose table statement has run against the current database; add returns false for a
     * class already here, so each statement runs once per initialize.
     */
    private static final Set<Class<?>> sTables = new HashSet<Class<?>>();

    public static void initialize(Context context) {
        sDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        sTables.clear();
    }

    public static void dispose() {
        sDatabase.close();
    }

    /**
     * The open database, where the model's table has been made from its annotations.
     */
    public static SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (sTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(Model.getTableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : Model.getColumns(type)) {
                // String fields become TEXT columns and fields of every other type become INTEGER,
                // so a String field named resId adds ", resId TEXT".
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            sDatabase.execSQL(sql.append(")").toString());
        }
        return sDatabase;
    }
}
