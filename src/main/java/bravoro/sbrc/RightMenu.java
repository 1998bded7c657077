/*
 * Describes a right-side menu as a numeric id plus a selected resolution key, and writes the id,
 * followed by the key's ordinal only for id 2, into a Parcel.
 */
package bravoro.sbrc;

import android.os.Parcel;
import android.os.Parcelable;

import bravoro.sbrc.edgemenu.RemoteKey;

public final class RightMenu implements Parcelable {

    /**
     * A shared id 1 instance without a resolution, returned by getVisibleMenu; sharing it works
     * because both fields are final.
     */
    private static final RightMenu visibleMenu = new RightMenu(1, null);

    private static final RightMenu hiddenMenu = new RightMenu(0, null);

    public static final Creator<RightMenu> CREATOR = new RightMenuCreator();

    public final int id;

    public final RemoteKey selectedResolution;

    RightMenu(int id, RemoteKey selectedResolution) {
        this.id = id;
        this.selectedResolution = selectedResolution;
    }

    public static final RightMenu getVisibleMenu() {
        return visibleMenu;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RightMenu [");
        builder.append("id=");
        builder.append(id);
        builder.append(", ");
        builder.append("selectedResolution=");
        builder.append(selectedResolution);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // For id 2 the ordinal is written, so such a menu needs a non-null selectedResolution, and
        // a reader must take the int first and then the ordinal only when it is 2.
        if (id == 2) {
            dest.writeInt(selectedResolution.ordinal());
        }
    }

}
