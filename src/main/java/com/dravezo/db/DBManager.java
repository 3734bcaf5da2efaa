/*
 * Keeps one shared DBManager, created by a synchronized lazy delegate on the first
 * Companion.getGetInstance call, that opens the sbws.db database through generated DAO classes.
 * Call init with a Context before the first getDaoMaster or getDaoSession, because setupDatabase
 * hands that stored context to DevOpenHelper. Both getters call setupDatabase under the instance
 * lock while their field is still null. setupDatabase fills helper, db, daoMaster and daoSession
 * in that order. closeConnection closes the helper and clears the session without resetting any
 * field.
 */
package com.dravezo.db;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.LazyThreadSafetyMode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravezo.greendao.DaoMaster;
import com.dravezo.greendao.DaoSession;

public final class DBManager {

    public static final Companion Companion = new Companion(null);
    private static final String DB_NAME = "sbws.db";
    /**
     * SYNCHRONIZED mode lets exactly one thread run the initializer, and every later call returns
     * the cached instance.
     */
    private static final Lazy getInstance$delegate =
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) DBManager$Companion$getInstance$2.INSTANCE);
    private Context context;
    /**
     * Volatile so that the getters' unlocked null checks see a value written inside the lock by
     * another thread.
     */
    private volatile DaoMaster daoMaster;
    private volatile DaoSession daoSession;
    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper helper;

    private DBManager() {
    }

    /**
     * Entry point for the lazy initializer, which passes null; the marker is ignored.
     */
    public DBManager(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Writable database comes from the helper, a DaoMaster wraps it, and the session comes from
     * that DaoMaster. A null context from a missed init reaches the helper unchecked.
     */
    private final void setupDatabase() {
        helper = new DaoMaster.DevOpenHelper(context, "sbws.db", null);
        DaoMaster.DevOpenHelper devOpenHelper = helper;
        if (devOpenHelper == null) {

            Intrinsics.throwNpe();

        }

        db = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);

        DaoMaster daoMaster1 = daoMaster;
        if (daoMaster1 == null) {

            Intrinsics.throwNpe();

        }

        daoSession = daoMaster1.newSession();
    }

    /**
     * Each step is skipped when setupDatabase never ran, so calling this before any getter does
     * nothing.
     */
    public final void closeConnection() {
        DaoMaster.DevOpenHelper devOpenHelper = helper;
        if (devOpenHelper != null) {

            if (devOpenHelper == null) {

                Intrinsics.throwNpe();

            }

            devOpenHelper.close();
        }
        DaoSession daoSession1 = daoSession;
        if (daoSession1 != null) {

            if (daoSession1 == null) {

                Intrinsics.throwNpe();

            }

            daoSession1.clear();
        }
    }

    // Opens the database on first access
    public final DaoMaster getDaoMaster() {
        // The outer test avoids locking once set, and the inner test stops two threads that both
        // saw null from opening the database twice.
        if (daoMaster == null) {
            synchronized (this) {
                if (daoMaster == null) {
                    setupDatabase();
                }
            }
        }
        return daoMaster;
    }

    public final DaoSession getDaoSession() {
        // Tests daoSession, which setupDatabase assigns last.
        if (daoSession == null) {
            synchronized (this) {
                if (daoSession == null) {
                    setupDatabase();
                }
            }
        }
        return daoSession;
    }

    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.context = context;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The first call from any thread triggers the initializer; the companion and property
         * locals play no part in the result.
         */
        public final DBManager getGetInstance() {
            Lazy lazy = getInstance$delegate;
            Companion companion = Companion;
            KProperty property = $$delegatedProperties[0];
            return (DBManager) lazy.getValue();
        }

        static final KProperty[] $$delegatedProperties = new KProperty[] {(KProperty) Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "getInstance",
                "getGetInstance()Lcom/dravezo/db/DBManager;"))};

        public Companion(DefaultConstructorMarker marker) {
            this();

        }
    }
}
