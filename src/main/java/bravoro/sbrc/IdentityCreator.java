/*
 * Rebuilds an Identity from a parcel by reading four longs and then a string, and supplies
 * correctly typed arrays when a parcel holds several identities.
 */
package bravoro.sbrc;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/

/**
 * Specifies how to construct a single identity instance from a parcel.
 */
final class IdentityCreator implements Parcelable.Creator<Identity> {
    @Override
    public final Identity createFromParcel(Parcel parcel) {
        // Fields are read in the writer's order: uuid high then low half, spk high then low half,
        // then name.
        final long uuidMsb = parcel.readLong();
        final long uuidLsb = parcel.readLong();
        final long spkMsb = parcel.readLong();
        final long spkLsb = parcel.readLong();
        final String name = parcel.readString();
        return new Identity(uuidMsb, uuidLsb, spkMsb, spkLsb, name);
    }

    @Override
    public final Identity[] newArray(int size) {
        return new Identity[size];
    }
}
