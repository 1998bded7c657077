package bravoro.sbrc.client;

/**
 * Holds one application's details. The icon array is stored as passed, not copied, so later
 * changes to it by the caller show through.
 */
public final class AppInfo {
    /**
     * Human-readable application name.
     */
    public final String name;

    /**
     * The device package name.
     */
    public final String packageName;

    /**
     * The launch action.
     */
    public final String launchAction;

    /**
     * Serialized icon data.
     */
    public final byte[] icon;

    /**
     * The version of APK.
     */
    public final int version;

    public AppInfo(String inName, String inPackageName, String inLaunchAction, byte[] inIcon, int inVersion) {
        name = inName;
        packageName = inPackageName;
        launchAction = inLaunchAction;
        icon = inIcon;
        version = inVersion;
    }
};
