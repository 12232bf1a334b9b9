/*
 * Holder whose static field builds a's shared instance on first access.
 */
package com.vivo.push.e;

final class a$a {
    static a a = new a((byte) 0);
}
