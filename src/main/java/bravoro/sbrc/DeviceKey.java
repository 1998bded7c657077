/*
 * Value key pairing a device UUID with a slot number, with equality and hash over both fields, so
 * it can key hash maps per device slot.
 */
package bravoro.sbrc;

import java.util.UUID;

final class DeviceKey {
  public final UUID uuid;
  /**
   * Constructor
   * @param uuid The address of the device.
   * @param slot Slot number on the device.
   */
  public DeviceKey(final UUID uuid, final int slot) {
    this.uuid = uuid;
    this.slot = slot;
  }
  public final int slot;

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (getClass() != o.getClass()) {
      return false;
    }
    DeviceKey other = (DeviceKey) o;
    // A null uuid equals only another null uuid.
    if (uuid == null) {
      if (other.uuid != null) {
        return false;
      }
    } else if (!uuid.equals(other.uuid)) {
      return false;
    }
    if (slot != other.slot) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
    // With a null uuid and slot 2 the hash is 31 * (31 * 1 + 0) + 2 = 963.
    result = prime * result + slot;
    return result;
  }
}
