/*
 * Expects a.a() to give the same object on each call, b() to be empty again after an add to its
 * result, and c() to be false.
 */
package com.vivo.push.e;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ATest {

    @Test
    public void oneSharedInstanceHandsOutCopiesOfItsList() {
        assertSame(a.a(), a.a());
        a.a().b().add("com.example");
        assertTrue(a.a().b().isEmpty());
        assertFalse(a.a().c());
    }
}
