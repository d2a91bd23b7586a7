/*
 * Checks that Uuid prints its two longs in the same hyphenated form as java.util.UUID and that NIL
 * prints all zeros. It also checks that equality and hashing follow the two halves in order, so
 * swapped halves are not equal.
 */
package util.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class UuidTest {
    @Test
    public void textEqualityAndHash() {
        Uuid uuid = new Uuid(0x0123456789abcdefL, 0xfedcba9876543210L);

        assertEquals("01234567-89ab-cdef-fedc-ba9876543210", uuid.toString());
        assertEquals(new java.util.UUID(0x0123456789abcdefL, 0xfedcba9876543210L).toString(), uuid.toString());
        assertEquals("00000000-0000-0000-0000-000000000000", Uuid.NIL.toString());
        assertEquals(new Uuid(0x0123456789abcdefL, 0xfedcba9876543210L), uuid);
        assertNotEquals(new Uuid(0xfedcba9876543210L, 0x0123456789abcdefL), uuid);
        assertEquals(new Uuid(0x0123456789abcdefL, 0xfedcba9876543210L).hashCode(), uuid.hashCode());
        // For halves 0 and 1 the hash is 1, the same value java.util.UUID returns for those two
        // longs.
        assertEquals(1, new Uuid(0, 1).hashCode());
    }
}
