/*
 * Maps Login objects to rows of the LOGIN table, which has three TEXT columns with TOKEN as the
 * primary key. Column order is fixed in four places that must agree: the Properties ordinals 0 to
 * 2, the column list in createTable, the statement indexes 1 to 3 in both bindValues overloads,
 * and the cursor offsets +0 to +2 in the read methods. The key is the token string itself rather
 * than a SQLite row id, so getKey, hasKey and updateKeyAfterInsert all read it from the entity.
 */
package com.dravezo.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravezo.bean.Login;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN".
*/
public class LoginDao extends AbstractDao<Login, String> {

    public static final String TABLENAME = "LOGIN";

    /**
     * Properties of entity Login.
    */
    public static class Properties {
        /**
         * The ordinal is the column position; the true flag marks TOKEN as the primary key,
         * matching the String key type of this DAO.
         */
        public final static Property Token = new Property(0, String.class, "token", true, "TOKEN");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
    }


    public LoginDao(DaoConfig config) {
        super(config);
    }
    
    public LoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true gives CREATE TABLE IF NOT EXISTS "LOGIN" (...), and false gives CREATE
        // TABLE "LOGIN" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN\" (" +
                "\"TOKEN\" TEXT PRIMARY KEY NOT NULL ," + // 0: token
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"AVATAR\" TEXT);"); // 2: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Login entity) {
        // Clearing first matters because null fields are skipped below; otherwise a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String token = entity.getToken();
        if (token != null) {
            // Statement indexes are 1-based, so token, ordinal 0, binds at 1.
            stmt.bindString(1, token);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Login entity) {
        // Same binding as the SQLiteStatement overload, written for greenDAO's Database
        // abstraction; the two must change together.
        stmt.clearBindings();
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(1, token);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; with offset 0 the key is column
        // 0, TOKEN, and SQL NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Login readEntity(Cursor cursor, int offset) {
        // Each SQL NULL column becomes a Java null argument rather than an empty string.
        Login entity = new Login( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // token
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // avatar
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Login entity, int offset) {
        // Fills an existing object instead of allocating one, overwriting all three fields, with
        // null wherever the column is NULL.
        entity.setToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Login entity, long rowId) {
        // rowId is ignored because the key is the token supplied before insert, not SQLite's
        // rowid.
        return entity.getToken();
    }
    
    @Override
    public String getKey(Login entity) {
        if(entity != null) {
            return entity.getToken();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(Login entity) {
        // Expects a non-null entity, unlike getKey; a Login whose token is null counts as having
        // no key.
        return entity.getToken() != null;
    }
    
}
