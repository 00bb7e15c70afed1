package com.solnero.androidrecorder.function.db.upgrade;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库升级: keeps the rows of the given tables across a schema change. Each table is copied to a
 * temporary table, dropped and created anew, then the columns both versions share are copied back.
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * The class holds no state besides constants, so one shared instance serves every caller.
     */
    private static final MigrationHelper instance = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // Removes any temp table left from before so that the CREATE ... AS SELECT can run.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            // An empty column list means the table does not exist yet; no temp table is made, and
            // the loop moves on after creating the new table.
            if (!columns(db, table).isEmpty()) {
                db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            }
            invoke(daoClass, "dropTable", db, true);
            invoke(daoClass, "createTable", db, false);
            List<String> kept = columns(db, table + TEMP_SUFFIX);
            if (kept.isEmpty()) {
                continue;
            }
            // Keeps only the shared columns; old [_id, FILE_PATH, OLD] and new [_id, FILE_PATH,
            // STATE] leave [_id, FILE_PATH], quoted below as "_id","FILE_PATH".
            kept.retainAll(columns(db, table));
            String list = "\"" + String.join("\",\"", kept) + "\"";
            db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list
                    + " FROM \"" + table + TEMP_SUFFIX + "\"");
            db.execSQL("DROP TABLE \"" + table + TEMP_SUFFIX + "\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return names;
    }

    private static void invoke(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            // The target is null because the methods are static; an exception thrown inside them
            // is also a ReflectiveOperationException and is wrapped.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getSimpleName() + "." + method, e);
        }
    }
}
