/*
 * Allocator of a fixed capacity; capacity is read under lock.
 */
package alloc;

import sync.AllocatorLock;

public final class Allocator {
    public final AllocatorLock lock = new AllocatorLock();
    public final int capacity;

    public Allocator(int capacity) {
        this.capacity = capacity;
    }
}
