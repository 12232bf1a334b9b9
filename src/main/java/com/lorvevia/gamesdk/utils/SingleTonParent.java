/*
 * Keeps one instance per subclass in a shared map and creates it on the first request. The method
 * is synchronized, so concurrent first calls for a class build a single instance.
 */
package com.lorvevia.gamesdk.utils;

import java.util.HashMap;
import java.util.Map;

public class SingleTonParent {

    private static Map<Class<? extends SingleTonParent>, SingleTonParent> INSTANCES_MAP = new HashMap<Class<? extends SingleTonParent>, SingleTonParent>();

    public synchronized static <E extends SingleTonParent> SingleTonParent getInstance(Class<E> singleClass)
            throws Exception {
        if (INSTANCES_MAP.containsKey(singleClass)) {
            return (E) INSTANCES_MAP.get(singleClass);
        } else {
            // newInstance needs an accessible no-argument constructor, and its exceptions reach
            // the caller through throws Exception.
            E singleInstance = (E) singleClass.newInstance();
            INSTANCES_MAP.put(singleClass, singleInstance);
            return singleInstance;
        }
    }

    protected SingleTonParent() {
        super();
    }
}
