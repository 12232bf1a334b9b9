/*
 * A process-wide registry, obtained through SingleTonParent, that maps a class name to one object
 * so later reflective calls can find the instance to invoke on. Both get and set are synchronized
 * on the pool, so a value set on one thread is visible to a get on another. set replaces any
 * earlier object stored under the same name.
 */
package com.lorvevia.gamesdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The live objects that reflective calls from JS reach, by class name.
 */
public class InvokeObjPool extends SingleTonParent {

    private final Map<String, Object> objects = new HashMap<String, Object>();

    public static InvokeObjPool getInstance() {
        try {
            return (InvokeObjPool) SingleTonParent.getInstance(InvokeObjPool.class);
        } catch (Exception e) {
            // Any failure from the parent's lookup is rethrown unchecked, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    public synchronized Object get(String name) {
        return objects.get(name);
    }

    public synchronized void set(String name, Object obj) {
        objects.put(name, obj);
    }
}
