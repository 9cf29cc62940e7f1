/*
 * Sets up the greenDAO schema, version 2, with two entity tables: recent searches and tabs. A
 * DaoMaster wraps an open database, registers both DAO classes and hands out DaoSession objects
 * built from its shared per-DAO config map. createAllTables and dropAllTables run each DAO's
 * static DDL in the same fixed order. OpenHelper creates the tables on a fresh database, and
 * DevOpenHelper rebuilds them on a version change.
 */
package com.renlevex.oneshop.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

  public DaoMaster(SQLiteDatabase db) {
    // Wraps the raw platform database in greenDAO's Database interface and delegates to the other
    // constructor.
    this(new StandardDatabase(db));
  }

  public DaoMaster(Database db) {
    // The 2 must match the version in OpenHelper's constructor. Registering each DAO class builds
    // the config entry that newSession later passes on.
    super(db, 2);
    registerDaoClass(com.renlevex.oneshop.dao.RecentSearchDao.class);
    registerDaoClass(com.renlevex.oneshop.models.TabDao.class);
  }

  /**
   * Creates underlying database table using DAOs.
   */
  public static void createAllTables(Database db, boolean ifNotExists) {
    com.renlevex.oneshop.dao.RecentSearchDao.createTable(db, ifNotExists);
    com.renlevex.oneshop.models.TabDao.createTable(db, ifNotExists);
  }

  /**
   * Drops underlying database table using DAOs.
   */
  public static void dropAllTables(Database db, boolean ifExists) {
    com.renlevex.oneshop.dao.RecentSearchDao.dropTable(db, ifExists);
    com.renlevex.oneshop.models.TabDao.dropTable(db, ifExists);
  }

  public DaoSession newSession() {
    // Session scope caches loaded entities per session, so loading the same key again returns the
    // same object.
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

  public static abstract class OpenHelper extends DatabaseOpenHelper {

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, 2);
    }

    @Override
    public void onCreate(Database db) {
      Log.i("greenDAO", "Creating tables for schema version 2");
      // Passes false because onCreate only runs when the database has no tables yet.
      createAllTables(db, false);
    }
  }

  /**
   * Drops all tables on upgrade.
   */
  public static class DevOpenHelper extends OpenHelper {

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
      // Every stored row is lost here. ifExists is true so that a table missing from the old
      // schema does not stop the rebuild.
      dropAllTables(db, true);
      onCreate(db);
    }
  }
}
