/*
 * Zero-argument factory for DBManager's lazy delegate; invoke builds a DBManager through its
 * marker constructor, and the synchronized delegate calls it only once.
 */
package com.dravezo.db;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Initializer of the lazily created singleton
final class DBManager$Companion$getInstance$2 extends Lambda<DBManager> implements Function0<DBManager> {

    public static final DBManager$Companion$getInstance$2 INSTANCE = new DBManager$Companion$getInstance$2();

    DBManager$Companion$getInstance$2() {
        super(0);
    }

    @Override
    public final DBManager invoke() {
        return new DBManager(null);
    }
}
