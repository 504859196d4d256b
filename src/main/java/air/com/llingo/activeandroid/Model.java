/*
 * Maps a subclass onto rows of its table by reflection. save writes every @Column field into
 * ContentValues and inserts or updates by Id, loadFromCursor reads a row back into the fields, and
 * delete removes the row. mId links an instance to its row: insert or loading sets it and delete
 * clears it, so a later save inserts a fresh row.
 */
package air.com.llingo.activeandroid;

import air.com.llingo.activeandroid.annotation.Column;
import air.com.llingo.activeandroid.annotation.Table;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the table named by the subclass's @Table, one column per @Column field.
 */
public abstract class Model {
    /**
     * Null while the instance has no row; otherwise the row's Id.
     */
    private Long mId;

    /**
     * Inserts a new row, or updates the row this model was read from or saved to.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getColumns(getClass())) {
                Object value = field.get(this);
                // Every value is stored as its toString, so an int 7 goes in as "7", and SQLite's
                // INTEGER affinity stores it as a number again; a null field stays null.
                values.put(field.getAnnotation(Column.class).name(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = getTableName(getClass());
        if (mId == null) {
            // insert returns the new row's Id, which later saves then update by.
            mId = ActiveAndroid.getDatabase(getClass()).insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase(getClass()).update(table, values, "Id = ?", new String[]{mId.toString()});
        }
    }

    public final void delete() {
        ActiveAndroid.getDatabase(getClass()).delete(getTableName(getClass()), "Id = ?", new String[]{mId.toString()});
        // Clearing the id lets the same object be saved again as a new row.
        mId = null;
    }

    /**
     * Fills the id and the column fields from the cursor's current row.
     */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        // The cursor must include the Id column; Select reads all columns for this reason.
        mId = cursor.getLong(cursor.getColumnIndex("Id"));
        for (Field field : getColumns(getClass())) {
            int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
            if (field.getType() == String.class) {
                field.set(this, cursor.getString(index));
            } else {
                field.setInt(this, cursor.getInt(index));
            }
        }
    }

    public static String getTableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> getColumns(Class<?> type) {
        List<Field> columns = new ArrayList<Field>();
        // getDeclaredFields gives only the class's own fields, so inherited fields such as mId
        // never become columns.
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                columns.add(field);
            }
        }
        return columns;
    }
}
