/*
 * Hex writer for Uuid.toString (not the UI's view builder, which lives in app.views).
 */
package app.view;

public final class ViewFactory {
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
