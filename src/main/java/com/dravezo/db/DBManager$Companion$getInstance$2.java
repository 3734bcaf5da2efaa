package com.dravezo.db;

import a.c.a.a_2;
import a.c.b.h;

// Initializer of the lazily created singleton
final class DBManager$Companion$getInstance$2 extends h implements a_2<DBManager> {

    public static final DBManager$Companion$getInstance$2 INSTANCE = new DBManager$Companion$getInstance$2();

    DBManager$Companion$getInstance$2() {
        super(0);
    }

    @Override
    public final DBManager invoke() {
        // The constructor ignores its argument, so null is enough here.
        return new DBManager(null);
    }
}
