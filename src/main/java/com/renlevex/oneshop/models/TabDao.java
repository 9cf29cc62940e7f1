/*
 * Maps TabModel objects to rows of the SQLite table TAB through greenDAO, keyed by the title
 * string. Properties fixes each field's column ordinal and name; createTable lays the columns out
 * in that same order, both bindValues overloads write them with 1-based parameter indexes (ordinal
 * plus one), and readKey and readEntity read them back at cursor offset plus ordinal. Booleans are
 * stored as INTEGER 1 or 0, and a null string or position is left unbound so its column stays
 * NULL. Changing a column means changing all of these places together.
 */
package com.renlevex.oneshop.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renlevex.oneshop.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TAB".
*/
public class TabDao extends AbstractDao<TabModel, String> {

    /**
     * Table name for greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TAB";

    /**
     * Properties of entity TabModel.
     */
    public static class Properties {
        /**
         * These ordinals are the cursor positions readEntity uses and one less than the bind
         * indexes; the true flag on title marks it as the primary key.
         */
        public final static Property isDefaultEnabled = new Property(0, boolean.class, "isDefaultEnabled", false, "IS_DEFAULT_ENABLED");
        public final static Property isEnabled = new Property(1, boolean.class, "isEnabled", false, "IS_ENABLED");
        public final static Property title = new Property(2, String.class, "title", true, "TITLE");
        public final static Property position = new Property(3, Long.class, "position", false, "POSITION");
        public final static Property url = new Property(4, String.class, "url", false, "URL");
        public final static Property searchScript = new Property(5, String.class, "searchScript", false, "SEARCH_SCRIPT");
        public final static Property icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property loadScript = new Property(7, String.class, "loadScript", false, "LOAD_SCRIPT");
        public final static Property textSelectedColor = new Property(8, String.class, "textSelectedColor", false, "TEXT_SELECTED_COLOR");
        public final static Property backgroundColor = new Property(9, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property textUnSelectedColor = new Property(10, String.class, "textUnSelectedColor", false, "TEXT_UN_SELECTED_COLOR");
        public final static Property offerUrl = new Property(11, String.class, "offerUrl", false, "OFFER_URL");
        public final static Property offerBackground = new Property(12, String.class, "offerBackground", false, "OFFER_BACKGROUND");
        public final static Property offerSubtext = new Property(13, String.class, "offerSubtext", false, "OFFER_SUBTEXT");
    }


    /**
     * Passes the table configuration and owning session up to AbstractDao.
     */
    public TabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the table and both indexes get IF NOT EXISTS, so the call can run on a
        // database that already has them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both booleans are NOT NULL integers and TITLE is the text primary key, so every row
        // needs a title and no two rows can share one.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB\" (" + //
                "\"IS_DEFAULT_ENABLED\" INTEGER NOT NULL ," + // 0: isDefaultEnabled
                "\"IS_ENABLED\" INTEGER NOT NULL ," + // 1: isEnabled
                "\"TITLE\" TEXT PRIMARY KEY NOT NULL ," + // 2: title
                "\"POSITION\" INTEGER," + // 3: position
                "\"URL\" TEXT," + // 4: url
                "\"SEARCH_SCRIPT\" TEXT," + // 5: searchScript
                "\"ICON\" TEXT," + // 6: icon
                "\"LOAD_SCRIPT\" TEXT," + // 7: loadScript
                "\"TEXT_SELECTED_COLOR\" TEXT," + // 8: textSelectedColor
                "\"BACKGROUND_COLOR\" TEXT," + // 9: backgroundColor
                "\"TEXT_UN_SELECTED_COLOR\" TEXT," + // 10: textUnSelectedColor
                "\"OFFER_URL\" TEXT," + // 11: offerUrl
                "\"OFFER_BACKGROUND\" TEXT," + // 12: offerBackground
                "\"OFFER_SUBTEXT\" TEXT);"); // 13: offerSubtext
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TAB_IS_ENABLED ON \"TAB\"" +
                " (\"IS_ENABLED\" ASC);");
        // Both index names sit on the TAB table, so SQLite drops them along with it in dropTable.
        db.execSQL("CREATE INDEX " + constraint + "IDX_TAB_POSITION ON \"TAB\"" +
                " (\"POSITION\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that isn't there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared statement through greenDAO's Database wrapper; parameter n
     * holds the column at ordinal n-1, so offerSubtext at ordinal 13 binds to index 14.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TabModel entity) {
        // Clearing first matters if the statement is reused: a null field skipped below would
        // otherwise keep the value bound for the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.isDefaultEnabled() ? 1L: 0L);
        // IS_ENABLED is filled from isActive, which returns the same enabled flag as isEnabled.
        stmt.bindLong(2, entity.isActive() ? 1L: 0L);
 
        // A null title stays unbound and is written as NULL, which the NOT NULL primary key
        // rejects.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        // Position is a Long, so it can be null here and then maps to a NULL column.
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String searchScript = entity.getSearchScript();
        if (searchScript != null) {
            stmt.bindString(6, searchScript);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        String loadScript = entity.getLoadScript();
        if (loadScript != null) {
            stmt.bindString(8, loadScript);
        }
 
        String textSelectedColor = entity.getTextSelectedColor();
        if (textSelectedColor != null) {
            stmt.bindString(9, textSelectedColor);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(10, backgroundColor);
        }
 
        String textUnSelectedColor = entity.getTextUnSelectedColor();
        if (textUnSelectedColor != null) {
            stmt.bindString(11, textUnSelectedColor);
        }
 
        String offerUrl = entity.getOfferUrl();
        if (offerUrl != null) {
            stmt.bindString(12, offerUrl);
        }
 
        String offerBackground = entity.getOfferBackground();
        if (offerBackground != null) {
            stmt.bindString(13, offerBackground);
        }
 
        String offerSubtext = entity.getOfferSubtext();
        if (offerSubtext != null) {
            stmt.bindString(14, offerSubtext);
        }
    }

    /**
     * Same binding as the Database overload, for a plain Android SQLiteStatement; the two must
     * keep the same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TabModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.isDefaultEnabled() ? 1L: 0L);
        stmt.bindLong(2, entity.isActive() ? 1L: 0L);
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String searchScript = entity.getSearchScript();
        if (searchScript != null) {
            stmt.bindString(6, searchScript);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }
 
        String loadScript = entity.getLoadScript();
        if (loadScript != null) {
            stmt.bindString(8, loadScript);
        }
 
        String textSelectedColor = entity.getTextSelectedColor();
        if (textSelectedColor != null) {
            stmt.bindString(9, textSelectedColor);
        }
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(10, backgroundColor);
        }
 
        String textUnSelectedColor = entity.getTextUnSelectedColor();
        if (textUnSelectedColor != null) {
            stmt.bindString(11, textUnSelectedColor);
        }
 
        String offerUrl = entity.getOfferUrl();
        if (offerUrl != null) {
            stmt.bindString(12, offerUrl);
        }
 
        String offerBackground = entity.getOfferBackground();
        if (offerBackground != null) {
            stmt.bindString(13, offerBackground);
        }
 
        String offerSubtext = entity.getOfferSubtext();
        if (offerSubtext != null) {
            stmt.bindString(14, offerSubtext);
        }
    }

    /**
     * The key is the title column at ordinal 2, counted from offset, where this entity's columns
     * start in the cursor; with offset 0 that is cursor column 2.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /**
     * Builds a new TabModel from one cursor row through the full constructor, whose argument order
     * follows the column ordinals. A NULL text column becomes null, so a row with NULL
     * OFFER_SUBTEXT yields null rather than the field's empty-string default.
     */
    @Override
    public TabModel readEntity(Cursor cursor, int offset) {
        TabModel entity = new TabModel( //
            cursor.getShort(offset + 0) != 0, // isDefaultEnabled
            cursor.getShort(offset + 1) != 0, // isEnabled
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // searchScript
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // loadScript
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // textSelectedColor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // backgroundColor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // textUnSelectedColor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // offerUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // offerBackground
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // offerSubtext
        );
        return entity;
    }
    
    /**
     * Refills an existing entity in place from the same columns, for callers that reuse an object
     * instead of allocating one.
     */
    @Override
    public void readEntity(Cursor cursor, TabModel entity, int offset) {
        // A boolean reads back as true for any nonzero stored value, so 1 gives true and 0 gives
        // false.
        entity.setDefaultEnabled(cursor.getShort(offset + 0) != 0);
        entity.setEnabled(cursor.getShort(offset + 1) != 0);
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSearchScript(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLoadScript(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTextSelectedColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackgroundColor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTextUnSelectedColor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOfferUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOfferBackground(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOfferSubtext(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }
    
    /**
     * The key is the title, not the SQLite row id, so after an insert the entity's own title is
     * returned and rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(TabModel entity, long rowId) {
        return entity.getTitle();
    }
    
    /**
     * A null entity gives a null key instead of failing.
     */
    @Override
    public String getKey(TabModel entity) {
        if(entity != null) {
            return entity.getTitle();
        } else {
            return null;
        }
    }
    
    /**
     * Unlike getKey, this dereferences entity, so it must not be null; an entity without a title
     * counts as having no key.
     */
    @Override
    public boolean hasKey(TabModel entity) {
        return entity.getTitle() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
