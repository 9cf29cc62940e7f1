/*
 * Maps RecentSearch objects to the RECENT_SEARCH table, which has an integer primary key and a
 * text column marked UNIQUE. greenDAO calls the bind methods to write an entity into a statement
 * and the read methods to rebuild one from a cursor. It calls updateKeyAfterInsert to copy the new
 * row id back. Positions line up throughout: property ordinals 0 and 1, cursor columns offset+0
 * and offset+1, and bind indexes 1 and 2 all refer to id and text.
 */
package com.renlevex.oneshop.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecentSearchDao extends AbstractDao<RecentSearch, Long> {

  public static final String TABLENAME = "RECENT_SEARCH";

  public RecentSearchDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // A null id left unbound inserts NULL into the INTEGER PRIMARY KEY column, so SQLite assigns
    // the row id. Inserting text that is already stored breaks the UNIQUE constraint.
    db.execSQL("CREATE TABLE " + constraint + "\"RECENT_SEARCH\" (" +
        "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
        "\"TEXT\" TEXT UNIQUE );"); // 1: text
  }

  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_SEARCH\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, RecentSearch entity) {
    // The statement is reused, so clearing first keeps the previous entity's id or text from
    // staying bound when this entity's field is null. The SQLiteStatement overload below must bind
    // the same way.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String text = entity.getText();
    if (text != null) {
      stmt.bindString(2, text);
    }
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, RecentSearch entity) {
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String text = entity.getText();
    if (text != null) {
      stmt.bindString(2, text);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // offset is where this entity's columns start in the cursor; it is above 0 when they follow
    // another table's columns in a joined query.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  @Override
  public RecentSearch readEntity(Cursor cursor, int offset) {
    RecentSearch entity = new RecentSearch(
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // text
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, RecentSearch entity, int offset) {
    entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    entity.text = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
  }

  @Override
  public Long getKey(RecentSearch entity) {
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  protected final Long updateKeyAfterInsert(RecentSearch entity, long rowId) {
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public boolean hasKey(RecentSearch entity) {
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  public static class Properties {
    public final static Property idProperty =
        new Property(0, Long.class, "id", true, "_id");
    public final static Property textProperty =
        new Property(1, String.class, "text", false, "TEXT");
  }
}
