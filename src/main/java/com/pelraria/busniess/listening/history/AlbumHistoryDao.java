/*
 * Keeps one history row per album in album_history, holding the album id, a millisecond timestamp
 * and the AudioBean as JSON. Each method borrows the shared helper's connection through
 * openDatabase and returns it through closeDatabase in a finally block, so the helper's reference
 * count stays balanced even when a query throws. Errors are printed and swallowed, so callers
 * never see an exception.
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

public class AlbumHistoryDao {

    /**
     * Created lazily from the application context and shared by the whole process.
     */
    private static AlbumHistoryDao instance;

    private AudioDbHelper helper;

    /**
     * Projection for getAll; only the object column is read from it.
     */
    private static final String[] columns = new String[]{"add_time", "album_id", "object"};

    private AlbumHistoryDao(Context context) {
        helper = AudioDbHelper.getInstance(context);
    }

    public static AlbumHistoryDao getInstance(Context context) {
        if (instance == null) {
            synchronized (AlbumHistoryDao.class) {
                if (instance == null) {
                    instance = new AlbumHistoryDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two concurrent saves of one album cannot both miss the lookup and insert two
     * rows.
     */
    public synchronized void save(AudioBean bean) {
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = helper.openDatabase();
            // Looks up an existing row for this album; only the first match is used.
            cursor = database.query("album_history", new String[]{"id"}, "album_id =? ",
                    new String[]{bean.getAlbumId()}, null, null, null);

            // -1 means no row was found, and it cannot clash with a real id because autoincrement
            // ids start at 1.
            long id = -1;
            if (cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndex("id"));
            }
            ContentValues values = new ContentValues();
            values.put("add_time", System.currentTimeMillis());
            values.put("object", JsonUtil.toJson(bean));
            // An update keeps the row's id and album_id and refreshes only add_time and object, so
            // saving album A twice leaves one row carrying the later time.
            if (id != -1) {
                database.update("album_history", values, "id=?", new String[]{id + ""});
            } else {
                // album_id is set only on insert because an updated row already has it; trimming
                // also follows inserts only, so updates never change the row count.
                values.put("album_id", bean.getAlbumId());
                database.insert("album_history", null, values);

                //超过500条时删除最早的100条
                int count = getCount();
                if (count > 500) {
                    int delCount = 100;
                    // Rows are ranked by id, which records first insertion because updates keep
                    // the id; with 501 rows, the 100 lowest ids are deleted and 401 remain.
                    database.execSQL("delete from album_history where id in (select id from album_history order by id asc limit " + delCount + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                // Pairs with the openDatabase above, and getCount's nested open and close move the
                // helper's count from 1 to 2 and back, so this connection stays open until here.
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
            // Sorted by add_time descending, so the album saved or refreshed most recently comes
            // first.
            cursor = database.query("album_history", columns, null, null, null, null, "add_time desc");

            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex("object"));
                // A row whose JSON is empty or decodes to null is skipped, and the rest of the
                // read continues.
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
     * Deletes every row with this album id; an unknown id deletes nothing.
     */
    public synchronized void remove(String albumId) {
        SQLiteDatabase database = null;

        try {
            database = helper.openDatabase();
            database.delete("album_history", "album_id =? ", new String[]{albumId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    /**
     * Returns the row count, or 0 when the query fails or yields no row.
     */
    private int getCount() {
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = helper.openDatabase();
            cursor = database.rawQuery("select count(*) from album_history", null);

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
