/*
 * Immutable metadata entry that pairs an application URL with its control code. It prints as
 * Ait(controlCode=...,url=...) and is written to a Parcel.
 */
package app.ait;

import androidx.media3.common.Metadata;

import media.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class AitEntry implements Metadata.Entry {
    public static final Parcelable.Creator<AitEntry> CREATOR = new ParcelableCreator(28);
    public final int controlCode;
    public final String url;

    public AitEntry(String url, int controlCode) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return sb.append(this.url).append(")").toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes url before controlCode, so anything that reads this parcel back must read the
        // fields in that same order.
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }
}
