/*
 * Defines the version-1 database app_listen.db, with the album_history and tracks_history tables,
 * and shares one writable connection through a single process-wide instance. openDatabase and
 * closeDatabase count their users. The first open obtains the connection and the last close closes
 * it, so nested borrows reuse one connection, for example when a save calls getCount. Every open
 * must be matched by exactly one close.
 */
package com.pelraria.busniess.listening.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioDbHelper extends SQLiteOpenHelper {

    /**
     * Counts the openDatabase calls that have not yet been matched by closeDatabase.
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * The connection handed out while openCount is above zero.
     */
    private SQLiteDatabase database;

    private static AudioDbHelper instance;

    private AudioDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private AudioDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    private AudioDbHelper(Context context, String name) {
        this(context, name, 1);
    }


    private AudioDbHelper(Context context) {
        this(context, "app_listen.db");
    }

    public static AudioDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioDbHelper.class) {
                if (instance == null) {
                    instance = new AudioDbHelper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Synchronized together with closeDatabase, so a close that reaches 0 cannot interleave with
     * an open that reaches 1.
     */
    public synchronized SQLiteDatabase openDatabase() {
        int count = openCount.incrementAndGet();
        if (count == 1) {
            database = getWritableDatabase();
        }

        return database;
    }

    public synchronized void closeDatabase() {
        int count = openCount.decrementAndGet();
        // Only the close that brings the count to 0 releases the connection. An unmatched extra
        // close would make the count negative, and later opens would then never reach 1 to reopen
        // it.
        if (count == 0) {
            if (database != null) {
                database.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables share one layout: an autoincrement id, a text key, add_time in milliseconds
        // and the bean's JSON in object.
        db.execSQL("create table album_history(" +
                "id  integer primary key autoincrement not null," +
                "album_id text," +
                "add_time integer," +
                "object text" +
                ")");

        db.execSQL("create table tracks_history(" +
                "id  integer primary key autoincrement not null," +
                "tracks_id text," +
                "add_time integer," +
                "object text" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
