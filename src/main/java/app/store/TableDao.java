/*
 * Reads and writes rows of one SQLite table through DatabaseHelper, acting as the bookmark store
 * for kind 0 or as the reading-log store for any other kind. The constructor builds the SQL once.
 * Queries turn cursor rows into records through readItem, and saveItem writes a record back
 * through toContentValues and upsert, storing the returned id on it. Kind 1 keeps its loaded list
 * in cachedItems until updateItem clears it, while kind 0 keeps its per-entry query string in that
 * field.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.model.ContentId;
import app.model.Record;
import app.model.book.Bookmark;
import app.model.book.BookmarkId;
import app.model.book.BookEntry;
import app.model.book.BookItem;
import app.model.book.ReadContentId;
import app.schema.TableInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TableDao {

  public final TableInfo table;
  public final AppDatabase db;
  public String listQuery;
  public String byIdQuery;
  // For bookmarks (kind 0) this holds the per-entry query; otherwise it caches the loaded list.
  public Serializable cachedItems;
  public final int kind;

  public TableDao(AppDatabase db, TableInfo table, int kind) {
    this.kind = kind;
    this.table = table;
    this.db = db;
    // buildQueries sets byIdQuery and a plain listQuery, and each case then replaces listQuery
    // with an ordered one. Bookmarks sort by charnum; entries sort by ord and stop at 1000 rows.
    switch (this.kind) {
      case 0:
        buildQueries();
        new HashMap();
        listQuery = "" + "SELECT * FROM " + this.table.getName() + " ORDER BY " + "charnum ";
        new HashMap();
        cachedItems =
           ("SELECT * FROM " + this.table.getName() + " WHERE " + "readentryid = ?")
                + ("ORDER BY " + "charnum ");
        break;
      default:
        buildQueries();
        new HashMap();
        listQuery = "" + "SELECT * FROM " + this.table.getName() + " ORDER BY " + "ord LIMIT 1000 ";
        break;
    }
  }

  /**
   * Loads the full list on first use and returns that same list until updateItem sets cachedItems
   * to null. For kind 0 the field holds a String and the cast would throw, so getItems calls this
   * only for kind 1.
   */
  private synchronized List getCachedItems() {
    if (cachedItems == null) cachedItems = (ArrayList) queryAll();

    return (ArrayList<?>) cachedItems;
  }

  public final void buildQueries() {
    new HashMap();
    byIdQuery = "" + "SELECT * FROM " + table.getName() + " WHERE " + "_id = ?";
    new HashMap();
    listQuery = "" + "SELECT * FROM " + table.getName() + " ";
  }

  public final synchronized void deleteById(BookItem id) {
    ((DatabaseHelper) db.openHelper).getWritableDatabase().delete(table.getName(), "_id = ?", new String[] {id.value.toString()});
  }

  public synchronized void deleteByReadEntry(BookItem readEntryId) {
    ((DatabaseHelper) db.openHelper).getWritableDatabase()
        .delete(table.getName(), "readentryid = ?", new String[] {readEntryId.value.toString()});
  }

  /**
   * Runs the per-entry query held in cachedItems, so it works only for kind 0. An entry with no
   * bookmarks gives an empty list, because moveToFirst fails and the loop is skipped.
   */
  public synchronized ArrayList queryByReadEntry(BookItem entryId) {
    ArrayList list;
    Cursor cursor = null;
    list = new ArrayList();
    try {
      cursor = ((DatabaseHelper) db.openHelper).getWritableDatabase().rawQuery((String) cachedItems, new String[] {entryId.value.toString()});
      if (cursor.moveToFirst()) {
        do {
          if (cursor.isAfterLast()) break;
          Bookmark bookmark = readBookmark(cursor);
          list.add(bookmark);
          cursor.moveToNext();
        } while (true);
      }
    } finally {
      if (cursor != null) cursor.close();
    }
    return list;
  }

  public List getItems() {
    switch (kind) {
      case 1:
        return getCachedItems();
      default:
        return queryAll();
    }
  }

  /**
   * On an empty result, moveToFirst leaves the cursor after the last row, so the loop ends at once
   * and returns an empty list.
   */
  public final synchronized List queryAll() {
    ArrayList result;
    Cursor cursor = null;
    try {
      cursor = ((DatabaseHelper) db.openHelper).getWritableDatabase().rawQuery(listQuery, null);
      result = new ArrayList(cursor.getCount());
      cursor.moveToFirst();
      do {
        if (cursor.isAfterLast()) break;
        Record record = readItem(cursor);
        result.add(record);
        cursor.moveToNext();
      } while (true);
    } finally {
      if (cursor != null) cursor.close();
    }
    return result;
  }

  /**
   * The row with the given id, or null when there is none.
   */
  public final synchronized Record findRecord(ContentId id) {
    Cursor cursor = ((DatabaseHelper) db.openHelper).getWritableDatabase().rawQuery(byIdQuery, new String[] {id.value.toString()});
    try {
      // Only the first row is read; _id is the primary key, so at most one row can match.
      return cursor.moveToFirst() ? readItem(cursor) : null;
    } finally {
      cursor.close();
    }
  }

  public final Record readItem(Cursor c) {
    switch (kind) {
      case 0:
        return readBookmark(c);
      default:
        {
          BookEntry entry = new BookEntry();
          entry.id = new BookItem(c.getLong(c.getColumnIndexOrThrow("_id")));
          entry.res = c.getString(c.getColumnIndexOrThrow("res"));
          entry.title = c.getString(c.getColumnIndexOrThrow("title"));
          entry.added = c.getLong(c.getColumnIndexOrThrow("added"));
          entry.progress = c.getInt(c.getColumnIndexOrThrow("progress"));
          entry.size = c.getInt(c.getColumnIndexOrThrow("size"));
          String ext1 = c.getString(c.getColumnIndexOrThrow("ext1"));
          // Null or empty text gives 0 and "42" gives 42L; non-numeric text makes Long.valueOf
          // throw NumberFormatException.
          entry.ext1 = ext1 != null && !ext1.isEmpty() ? Long.valueOf(ext1).longValue() : 0L;
          entry.status = c.getInt(c.getColumnIndexOrThrow("status"));
          entry.type = c.getInt(c.getColumnIndexOrThrow("type"));
          entry.order = c.getDouble(c.getColumnIndexOrThrow("ord"));
          entry.type = c.getInt(c.getColumnIndexOrThrow("type"));
          entry.ext2 = c.getString(c.getColumnIndexOrThrow("ext2"));
          entry.contentId = new ReadContentId(c.getLong(c.getColumnIndexOrThrow("contentid")));
          return entry;
        }
    }
  }

  public static Bookmark readBookmark(Cursor c) {
    Bookmark entry = new Bookmark();
    entry.title = c.getString(c.getColumnIndexOrThrow("title"));
    entry.subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
    entry.id = new BookmarkId(c.getLong(c.getColumnIndexOrThrow("_id")));
    entry.type = c.getInt(c.getColumnIndexOrThrow("type"));
    entry.added = c.getLong(c.getColumnIndexOrThrow("added"));
    entry.charNum = c.getInt(c.getColumnIndexOrThrow("charnum"));
    entry.readEntry = new BookItem(c.getLong(c.getColumnIndexOrThrow("readentryid")));
    return entry;
  }

  /**
   * With no id, the row is inserted and its row id is wrapped as a BookmarkId for kind 0 or a
   * BookItem otherwise, so row 7 gives id 7. A failed insert returns -1 and falls through to null.
   * With an id, the row with that _id is updated and the same id is returned whether or not any
   * row matched.
   */
  public final ContentId upsert(ContentValues values, ContentId id) {
    TableInfo t = table;
    AppDatabase handler = db;
    if (id == null) {
      long recordId = ((DatabaseHelper) handler.openHelper).getWritableDatabase().insert(t.getName(), null, values);
      if (recordId != -1) {
        ContentId newId;
        switch (kind) {
          case 0:
            newId = new BookmarkId(recordId);
            break;
          default:
            newId = new BookItem(recordId);
            break;
        }
        return newId;
      }
    } else {
      ((DatabaseHelper) handler.openHelper)
          .getWritableDatabase()
          .update(t.getName(), values, "_id = ?", new String[] {id.value.toString()});
      return id;
    }
    return null;
  }

  /**
   * Clearing the cache first makes the next getItems for kind 1 reload the table, so it includes
   * this change.
   */
  public synchronized void updateItem(BookEntry entry) {
    cachedItems = null;
    saveItem(entry);
  }

  /**
   * The record's id is always replaced by upsert's result: a first save gets its new row id, and a
   * failed insert leaves the id null.
   */
  public final synchronized void saveItem(Record entry) {
    entry.id = upsert(toContentValues(entry), entry.id);
  }

  /**
   * _id is written only when the record already has one, so an insert lets SQLite choose it.
   * contentId must be set, since its value is read without a null check.
   */
  public final ContentValues toContentValues(Record entry) {
    switch (kind) {
      case 0:
        return toBookmarkContentValues(entry);
      default:
        {
          BookEntry item = (BookEntry) entry;
          ContentValues values = new ContentValues();
          if (item.id != null) values.put("_id", ((BookItem) item.id).value);

          values.put("res", item.res);
          values.put("title", item.title);
          values.put("added", item.added);
          values.put("progress", item.progress);
          values.put("size", item.size);
          values.put("status", item.status);
          values.put("type", item.type);
          values.put("ord", item.order);
          values.put("contentid", item.contentId.value);
          // Written as decimal text, so 0 becomes "0", which readItem parses back.
          values.put("ext1", "" + item.ext1);
          values.put("ext2", item.ext2);
          return values;
        }
    }
  }

  /**
   * The id, when present, must be a BookmarkId, and readEntry must be set, since its value is read
   * without a null check.
   */
  private ContentValues toBookmarkContentValues(Record record) {
    Bookmark entry = (Bookmark) record;
    ContentValues values = new ContentValues();
    if (entry.id != null) values.put("_id", ((BookmarkId) entry.id).value);

    values.put("title", entry.title);
    values.put("subtitle", entry.subtitle);
    values.put("added", entry.added);
    values.put("charnum", (long) entry.charNum);
    values.put("type", entry.type);
    values.put("readentryid", entry.readEntry.value);
    return values;
  }
}
