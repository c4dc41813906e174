/*
 * Permission names the app declares for C2D messaging and MiPush receiving, each prefixed with the
 * application package.
 */
package com.im.ee.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.im.ee.android.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.im.ee.android.permission.MIPUSH_RECEIVE";
    }
}
