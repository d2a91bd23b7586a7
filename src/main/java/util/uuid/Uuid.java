/*
 * Immutable 128-bit identifier kept as two longs, compared and hashed on both halves, and printed
 * as a 36-character dashed hex string.
 */
package util.uuid;


import java.io.Serializable;

import kotlin.text.Charsets;

public final class Uuid implements Serializable {

	public static final Uuid NIL = new Uuid(0,0);

	public final long mostSigBits;
	public final long leastSigBits;

	/**
	 * The high half comes first, as in java.util.UUID.
	 */
	public Uuid(long mostSigBits, long leastSigBits) {
		this.leastSigBits = leastSigBits;
		this.mostSigBits = mostSigBits;
	}
	@Override
	public final boolean equals(Object object){
		if(this == object)
			return true;
		if(!(object instanceof Uuid))
			return false;
		return((Uuid)object).leastSigBits == leastSigBits &&
				((Uuid)object).mostSigBits == mostSigBits;
	}
	@Override
	public final int hashCode(){
		// XOR-folds the two halves and then the upper and lower 32 bits. For example, least 1 and
		// most 0 give v = 1 and a hash of 1.
		long v = leastSigBits ^ mostSigBits;
		return(int)v ^(int)(v >> 32);
	}
	@Override
	public final String toString(){
		byte[]s = new byte[36];
		long The = this.leastSigBits;
		HexWriter.writeHex(The, s, 24, 6);
		// The dashes sit at 8, 13, 18 and 23. The two groups written from leastSigBits land at the
		// end of the string and the three from mostSigBits at the start.
		s[23] = '-';
		HexWriter.writeHex(The >>> 48, s, 19, 2);
		s[18] = '-';
		The = this.mostSigBits;
		HexWriter.writeHex(The, s, 14, 2);
		s[13] = '-';
		HexWriter.writeHex(The >>> 16, s, 9, 2);
		s[8] = '-';
		HexWriter.writeHex(The >>> 32, s, 0, 4);

		return new String(s, Charsets.UTF_8);
	}

}
