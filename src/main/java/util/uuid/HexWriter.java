/*
 * Hex writer for Uuid.toString.
 */
package util.uuid;

public final class HexWriter {
	/**
	 * Writes the low byteCount bytes of value as 2 * byteCount lowercase hex digits into dst from
	 * dstOffset, most significant first: 0xabcd with 2 bytes gives "abcd".
	 */
	public static void writeHex(long value, byte[] dst, int dstOffset, int byteCount) {
		for (int i = dstOffset + 2 * byteCount - 1; i >= dstOffset; i--) {
			dst[i] = (byte) Character.forDigit((int) (value & 0xF), 16);
			value >>>= 4;
		}
	}
}
