/*
 * Keeps a list behind the shared instance returned by a(). b() returns a copy, so callers can't
 * change the internal list, and c() reports whether the list holds anything.
 */
package com.vivo.push.e;

import java.util.ArrayList;

public final class a {
    private static String[] a_3 = new String[]{"com.vivo.pushservice", "com.vivo.pushdemo.test", "com.vivo.sdk.test","com.vivo.hybrid"};

    private ArrayList<String> b = null;

    private a() {
        b = new ArrayList<>();
    }

    a(byte b) {
        this();
    }

    public static a a()  {
        return a$a.a;
    }

    public final ArrayList<String> b() {
        return new ArrayList<>(b);
    }

    public final boolean c() {
        return b != null && b.size() != 0;
    }
}
