package com.dravezo.db;

import a.b_2;
import a.c.a.a_2;
import a.c.b.e;
import a.c.b.g;
import a.c.b.k;
import a.c.b.l;
import a.c_2;
import a.e.d;
import a.g_2;
import a.p;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravezo.greendao.DaoMaster;
import com.dravezo.greendao.DaoSession;

/**
 * Holds one database and its single session for the app; init must store a context before the
 * first getDaoMaster or getDaoSession call opens the database.
 */
public final class DBManager {

    public static final Companion Companion = new Companion(null);
    private static final String DB_NAME = "sbws.db";
    private static final b_2 getInstance$delegate =
        c_2.a(g_2.SYNCHRONIZED, (a_2) DBManager$Companion$getInstance$2.INSTANCE);
    private Context context;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper helper;

    private DBManager() {
    }

    public DBManager(e marker) {
        this();
    }

    /**
     * Each step needs the one before: the helper opens the database, the database backs the
     * DaoMaster, and the DaoMaster creates the session.
     */
    private final void setupDatabase() {
        helper = new DaoMaster.DevOpenHelper(context, "sbws.db", null);
        DaoMaster.DevOpenHelper devOpenHelper = helper;
        if (devOpenHelper == null) {

            g.a();

        }

        db = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);

        DaoMaster daoMaster1 = daoMaster;
        if (daoMaster1 == null) {

            g.a();

        }

        daoSession = daoMaster1.newSession();
    }

    /**
     * Fields are left set, so daoMaster stays non-null and later getters return the same session
     * without reopening.
     */
    public final void closeConnection() {
        DaoMaster.DevOpenHelper devOpenHelper = helper;
        if (devOpenHelper != null) {

            if (devOpenHelper == null) {

                g.a();

            }

            devOpenHelper.close();
        }
        DaoSession daoSession1 = daoSession;
        if (daoSession1 != null) {

            if (daoSession1 == null) {

                g.a();

            }

            daoSession1.clear();
        }
    }

    // Opens the database on first access
    public final DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            synchronized (this) {
                // Tested again under the lock so only one thread runs setupDatabase.
                if (daoMaster == null) {
                    setupDatabase();
                }
                p unit = p.a;
            }
        }
        return daoMaster;
    }

    public final DaoSession getDaoSession() {
        // Tests daoMaster rather than daoSession; setupDatabase assigns both.
        if (daoMaster == null) {
            synchronized (this) {
                if (daoMaster == null) {
                    setupDatabase();
                }
                p unit = p.a;
            }
        }
        return daoSession;
    }

    /**
     * Only stores the context; it has no effect once the database is open.
     */
    public final void init(Context context) {
        g.b(context, "context");

        this.context = context;
    }

    public static final class Companion {

        private Companion() {
        }

        public final DBManager getGetInstance() {
            b_2 lazy = getInstance$delegate;
            Companion companion = Companion;
            d property = $$delegatedProperties[0];
            return (DBManager) lazy.a();
        }

        static final d[] $$delegatedProperties = new d[] {(d) l.a(
            new k(l.a(Companion.class), "getInstance",
                "getGetInstance()Lcom/dravezo/db/DBManager;"))};

        public Companion(e marker) {
            this();

        }
    }
}
