/*
 * Holds a device UUID, a user UUID and a nickname in final fields, built either from UUIDs or from
 * their 64-bit halves, and flattened into an Android Parcel as four longs followed by the nickname
 * string.
 */
package bravoro.sbrc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * The triple of a device ID, user ID, and nickname.
 */
@SDKExported
public class Identity implements Parcelable {
  /**
   * Reading a Parcel must consume the values in the same order writeToParcel writes them.
   */
  public static final Parcelable.Creator<Identity> CREATOR = new IdentityCreator();

  public final UUID deviceId;
  public final UUID userId;
  public final String nickname;

  /**
   * Rebuilds each UUID from the most and least significant halves that writeToParcel emits.
   */
  public Identity(long deviceIdMsb, long deviceIdLsb, long userIdMsb, long userIdLsb, String nickname) {
    this.deviceId = new UUID(deviceIdMsb, deviceIdLsb);
    this.userId = new UUID(userIdMsb, userIdLsb);
    this.nickname = nickname;
  }

  public Identity(UUID deviceId, UUID userId, String nickname) {
    super();
    this.deviceId = deviceId;
    this.userId = userId;
    this.nickname = nickname;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so there are no special contents to flag.
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Identity[").append("deviceId=").append(deviceId).append(", userId=").append(userId).append(", nickname=")
        .append(nickname).append("]");
    return sb.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null deviceId or userId, possible through the UUID constructor, makes these calls throw
    // NullPointerException.
    dest.writeLong(deviceId.getMostSignificantBits());
    dest.writeLong(deviceId.getLeastSignificantBits());
    dest.writeLong(userId.getMostSignificantBits());
    dest.writeLong(userId.getLeastSignificantBits());
    dest.writeString(nickname);
  }
}
