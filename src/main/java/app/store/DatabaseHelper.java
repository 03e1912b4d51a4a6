/*
 * Creates and upgrades the SQLite schema for a reading log, its stored content and its bookmarks.
 * A new database gets all three tables in onCreate. An existing database below version 125 gains
 * only the bookmarks table in onUpgrade.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.schema.TableInfo;

public final class DatabaseHelper extends SQLiteOpenHelper {
  public ContentStore readLogTable;
  public TableInfo contentTable;
  public TableInfo bookmarkTable;

  public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // ext1 is declared as text, but TableDao writes a number there and parses it back. ord is real
    // and orders the reading-log list query.
    String createReadLog = "create table readlog(_id integer primary key autoincrement, contentid integer, res text, title text, added integer, progress integer, size integer, status integer, type integer, ord real, ext1 text, ext2 text, ext3 text, ext4 text )";
    Log.i("db", "Executing " + createReadLog);
    db.execSQL(createReadLog);
    String createReadContent = "create table readcontent(_id integer primary key autoincrement, content text, ext1 text )";
    Log.i("db", "Executing " + createReadContent);
    db.execSQL(createReadContent);
    // Bookmarks point to their reading-log row through readentryid and hold a character position
    // in charnum.
    String createBookmarks = "create table bookmarks(_id integer primary key autoincrement, readentryid integer, title text, subtitle text, added integer, charnum integer, type integer, ext1 text, ext2 text )";
    Log.i("db", "Executing " + createBookmarks);
    db.execSQL(createBookmarks);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any database older than 125 gets the bookmarks table; its other tables stay as they are.
    if (oldVersion < 125 && newVersion >= 125) {
      // This statement must match the bookmarks schema in onCreate. A fresh install at 125 or
      // later never runs onUpgrade, and an upgraded database never runs onCreate.
      String tableCreate = "create table bookmarks(_id integer primary key autoincrement, readentryid integer, title text, subtitle text, added integer, charnum integer, type integer, ext1 text, ext2 text )";
      Log.i("db", "Executing " + tableCreate);
      db.execSQL(tableCreate);
    }
  }
}
