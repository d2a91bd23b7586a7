/*
 * Monitor guarding an Allocator's capacity.
 */
package sync;

public final class AllocatorLock {
}
