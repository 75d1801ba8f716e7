/*
 * Keeps one history row per track in tracks_history, holding the track id, a millisecond timestamp
 * and the AudioBean as JSON. Each method borrows the shared helper's connection through
 * openDatabase and returns it through closeDatabase in a finally block, so the helper's reference
 * count stays balanced even when a query throws. save refreshes or inserts, getAll returns beans
 * newest first, and remove deletes by track id. Errors are printed and swallowed.
 */
package com.pelraria.busniess.listening.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.lib.common.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TracksHistoryDao {

    /**
     * Created lazily from the application context and shared by the whole process.
     */
    private static TracksHistoryDao instance;

    private AudioDbHelper helper;

    /**
     * Projection for getAll; only the object column is read from it.
     */
    private static final String[] columns = new String[]{"add_time", "tracks_id", "object"};

    private TracksHistoryDao(Context context) {
        helper = AudioDbHelper.getInstance(context);
    }

    public static TracksHistoryDao getInstance(Context context) {
        if (instance == null) {
            synchronized (TracksHistoryDao.class) {
                if (instance == null) {
                    instance = new TracksHistoryDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two concurrent saves of one track cannot both miss the lookup and insert two
     * rows.
     */
    public synchronized void save(AudioBean bean) {
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = helper.openDatabase();
            // Finds the existing row for this track id; only the first match is used.
            cursor = database.query("tracks_history", new String[]{"id"}, "tracks_id =? ",
                    new String[]{bean.getTrackId()}, null, null, null);

            // -1 means no row was found; autoincrement ids start at 1, so it never clashes with a
            // real id.
            long id = -1;
            if (cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndex("id"));
            }
            ContentValues values = new ContentValues();
            values.put("add_time", System.currentTimeMillis());
            values.put("object", JsonUtil.toJson(bean));
            if (id != -1) {
                // An update keeps id and tracks_id and refreshes only add_time and object, so
                // saving track T twice leaves one row carrying the later time.
                database.update("tracks_history", values, "id=?", new String[]{id + ""});
            } else {
                // tracks_id is set only on insert because an updated row already has it.
                values.put("tracks_id", bean.getTrackId());
                // Trimming follows inserts only. The getCount call below opens the database again,
                // moving the helper's count from 1 to 2 and back, so this connection stays open.
                database.insert("tracks_history", null, values);

                //超过500条时删除最早的100条
                int count = getCount();
                // Oldest here means earliest add_time, so a track re-saved just now stays. For
                // example, 501 rows become 401.
                if (count > 500) {
                    int delCount = 100;
                    // The subquery selects rows by save time rather than by row id, so the
                    // deletion set can include rows with any id.
                    database.execSQL("delete from tracks_history where id in (select id from tracks_history order by add_time asc limit " + delCount + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                // Pairs with the openDatabase above; a missing close would leave the count above
                // zero and the connection open.
                helper.closeDatabase();
            }
        }
    }

    /**
     * This method is not synchronized itself, but opening and closing the connection still go
     * through the helper's synchronized methods.
     */
    public List<AudioBean> getAll() {
        List<AudioBean> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = helper.openDatabase();
            // Newest add_time comes first, so a track that was just re-saved leads the list.
            cursor = database.query("tracks_history", columns, null, null, null, null, "add_time desc");

            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex("object"));
                // A row whose JSON is empty or decodes to null is skipped, and the remaining rows
                // are still returned.
                if (!TextUtils.isEmpty(json)) {
                    AudioBean bean = JsonUtil.fromJson(json, AudioBean.class);
                    if (bean != null) {
                        list.add(bean);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.closeDatabase();
            }
        }

        return list;
    }

    /**
     * Deletes all rows with this track id; an unknown id deletes nothing, and errors are only
     * printed.
     */
    public synchronized void remove(String trackId) {
        SQLiteDatabase database = null;

        try {
            database = helper.openDatabase();
            database.delete("tracks_history", "tracks_id =? ", new String[]{trackId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    /**
     * Returns the table's row count, or 0 when the query fails or returns no row.
     */
    private int getCount() {
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = helper.openDatabase();
            cursor = database.rawQuery("select count(*) from tracks_history", null);

            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.closeDatabase();
            }
        }
        return 0;
    }

}
