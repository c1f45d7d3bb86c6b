// Stand-in for the IM SDK's database helper (the SDK is not served): one SQLite file in the app's database folder.
package cn.jpush.im.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.ContextHolder;
import cn.jpush.im.android.task.Task;

import java.util.concurrent.Callable;

public final class DbHelper {
    private static SQLiteDatabase db;

    public interface TransactionTask {
        Object execInTransaction();
    }

    private static synchronized SQLiteDatabase db() {
        if (db == null) {
            db = SQLiteDatabase.openOrCreateDatabase(ContextHolder.context.getDatabasePath("im.db"), null);
        }
        return db;
    }

    public static Cursor rawQuery(String sql, String[] args) {
        return db().rawQuery(sql, args);
    }

    public static Cursor query(String sql, String[] args) {
        return rawQuery(sql, args);
    }

    public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        return db().query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    public static long insert(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    public static boolean update(String table, ContentValues values, String where, String[] whereArgs) {
        return db().update(table, values, where, whereArgs) > 0;
    }

    public static boolean delete(String table, String where, String[] whereArgs) {
        return db().delete(table, where, whereArgs) > 0;
    }

    public static void execSQL(String sql) {
        db().execSQL(sql);
    }

    public static Task<Cursor> rawQueryAsync(final String sql, final String[] args) {
        return Task.call(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                return rawQuery(sql, args);
            }
        });
    }

    public static Task<Cursor> queryAsync(String sql, String[] args) {
        return rawQueryAsync(sql, args);
    }

    public static Task<Long> insertAsync(final String table, final ContentValues values) {
        return Task.call(new Callable<Long>() {
            @Override
            public Long call() {
                return insert(table, values);
            }
        });
    }

    public static Task<Boolean> updateAsync(final String table, final ContentValues values, final String where, final String[] whereArgs) {
        return Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update(table, values, where, whereArgs);
            }
        });
    }

    public static Object execute(TransactionTask task) {
        SQLiteDatabase database = db();
        database.beginTransaction();
        try {
            Object result = task.execInTransaction();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Task<T> runInTransaction(final TransactionTask task) {
        return Task.call(new Callable<T>() {
            @Override
            public T call() {
                return (T) execute(task);
            }
        });
    }
}
