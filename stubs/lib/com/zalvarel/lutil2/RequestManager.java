package com.zalvarel.lutil2;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): forgets the requests a requester has in
 * flight, so that their answers no longer reach it. Its RequestTool keeps working for new requests.
 */
public class RequestManager {
    private static final Map<Object, Integer> generations = new WeakHashMap<>();

    public static synchronized void destroyRequester(Object requester) {
        generations.put(requester, generation(requester) + 1);
    }

    static synchronized int generation(Object requester) {
        Integer generation = generations.get(requester);
        return generation == null ? 0 : generation;
    }
}
