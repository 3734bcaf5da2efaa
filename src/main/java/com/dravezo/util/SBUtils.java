/*
 * Holds a single INSTANCE behind a private constructor and declares no other members.
 */
package com.dravezo.util;

public final class SBUtils {

    public static final SBUtils INSTANCE = new SBUtils();

    private SBUtils() {

    }

}
