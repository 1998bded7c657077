package bravoro.sbrc.edgemenu;

/**
 * Remote keys of an SBRC client.
 */
public enum RemoteKey
{
    /**
     * No key.
     */
    kNone,
    /**
     * The back key.
     */
    kBack,
    /**
     * The home key.
     */
    kHome,
    /**
     * The menu key.
     */
    kMenu,
    /**
     * The volume key.
     */
    kVolume,
    /**
     * The super definition key.
     */
    kSuperDefinition,
    /**
     * The high definition key.
     */
    kHighDefinition,
    /**
     * The standard definition key.
     */
    kStandardDefinition,
}
