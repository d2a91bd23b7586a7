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
		// most 0 give folded = 1 and a hash of 1.
		long folded = leastSigBits ^ mostSigBits;
		return(int)folded ^(int)(folded >> 32);
	}
	@Override
	public final String toString(){
		byte[] chars = new byte[36];
		long low = this.leastSigBits;
		HexWriter.writeHex(low, chars, 24, 6);
		// The dashes sit at 8, 13, 18 and 23. The two groups written from leastSigBits land at the
		// end of the string and the three from mostSigBits at the start.
		chars[23] = '-';
		HexWriter.writeHex(low >>> 48, chars, 19, 2);
		chars[18] = '-';
		long high = this.mostSigBits;
		HexWriter.writeHex(high, chars, 14, 2);
		chars[13] = '-';
		HexWriter.writeHex(high >>> 16, chars, 9, 2);
		chars[8] = '-';
		HexWriter.writeHex(high >>> 32, chars, 0, 4);

		return new String(chars, Charsets.UTF_8);
	}

}
