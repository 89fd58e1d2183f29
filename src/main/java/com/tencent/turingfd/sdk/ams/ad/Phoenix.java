/*
 * A bounded deque that drops its oldest item when it overflows.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.util.ArrayDeque;

/** Keeps the newest {@code capacity} items added, oldest first. */
public class Phoenix<T> extends ArrayDeque<T> {
    private final int capacity;

    public Phoenix(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        // With capacity 3, adding a fourth item removes the first; with capacity 0 every item is
        // dropped at once. Only add applies the cap.
        if (size() > capacity) {
            removeFirst();
        }
        return true;
    }
}
