/*
 * Parcelable.Creator for AitEntry: reads the url and then the control code, the order
 * AitEntry.writeToParcel writes them.
 */
package media;

import android.os.Parcel;
import android.os.Parcelable;

import app.ait.AitEntry;

public final class ParcelableCreator implements Parcelable.Creator<AitEntry> {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final AitEntry createFromParcel(Parcel in) {
        return new AitEntry(in.readString(), in.readInt());
    }

    @Override
    public final AitEntry[] newArray(int size) {
        return new AitEntry[size];
    }
}
