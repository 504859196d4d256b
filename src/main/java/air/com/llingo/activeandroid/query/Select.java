/*
 * Builds and runs a query on one model's table, after its table is created if needed. from must be
 * called before execute or executeSingle. where is optional: without it, mWhere and mArgs stay
 * null and every row is read. Rows come back sorted by Id, which is the order they were inserted,
 * and each becomes a new model built through the class's no-argument constructor and
 * Model.loadFromCursor.
 */
package air.com.llingo.activeandroid.query;

import air.com.llingo.activeandroid.ActiveAndroid;
import air.com.llingo.activeandroid.Model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of one model's table: new Select().from(Type.class).where(clause, args).execute().
 */
public class Select {
    private Class<? extends Model> mType;
    private String mWhere;
    private String[] mArgs;

    public Select from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    /**
     * The clause's ? marks take the args, in order, as parameters.
     */
    public Select where(String clause, Object... args) {
        mWhere = clause;
        // Each argument goes through String.valueOf, so 7 becomes "7" and a null becomes "null".
        mArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            mArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query(null);
    }

    /**
     * The first model, or null when no row matches.
     */
    public <T extends Model> T executeSingle() {
        // A limit of "1" returns only the row with the lowest matching Id.
        List<T> models = query("1");
        return models.isEmpty() ? null : models.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        List<T> models = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase(mType)
                .query(Model.getTableName(mType), null, mWhere, mArgs, null, null, "Id", limit);
        try {
            while (cursor.moveToNext()) {
                // The model class needs an accessible no-argument constructor; reflection failures
                // are rethrown unchecked.
                T model = (T) mType.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            // The cursor is closed even when building a model fails.
            cursor.close();
        }
        return models;
    }
}
