/*
 * Stands in for Play-services measurement's Gservices cache (shrunk name).
 */
package com.google.android.gms.internal.measurement;

/**
 * Holds empty static caches and the reset flag d, which e3_2 sets on any change.
 */
public class f3_2 {
    public static final android.net.Uri a = android.net.Uri.parse("content://com.google.android.gsf.gservices");
    public static final java.util.concurrent.atomic.AtomicBoolean d = new java.util.concurrent.atomic.AtomicBoolean();
    public static java.util.HashMap e;
    public static final java.util.HashMap f = new java.util.HashMap();
    public static final java.util.HashMap g = new java.util.HashMap();
    public static final java.util.HashMap h = new java.util.HashMap();
    public static final java.util.HashMap i = new java.util.HashMap();
    public static Object j;
    public static final String[] k = new String[0];
}
