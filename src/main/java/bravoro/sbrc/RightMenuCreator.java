package bravoro.sbrc;

import android.os.Parcel;
import android.os.Parcelable;

import bravoro.sbrc.edgemenu.RemoteKey;

/**
 * A class that creates right menu objects from
 * parcels.
 */
/*package*/ final class RightMenuCreator implements Parcelable.Creator<RightMenu> {
    @Override
    public final RightMenu createFromParcel(Parcel parcel) {
        final int type = parcel.readInt();
        RemoteKey key = null;
        if (type == 2) { // only this type carries a key ordinal
            final int ordinal = parcel.readInt();
            // The ordinal indexes RemoteKey's declaration order, so reordering that enum changes
            // meaning. An out-of-range value throws ArrayIndexOutOfBoundsException.
            key = RemoteKey.values()[ordinal];
        }

        return new RightMenu(type, key);
    }

    @Override
    public final RightMenu[] newArray(int size) {
        return new RightMenu[size];
    }
}
