package com.zenrino.wir.ugoproject.data;

/**
 * Update information. version is display text; versioncode is the integer to compare against the
 * installed build.
 */
public class VersionInfo {

    String version;
    int versioncode;
    String url;
    /**
     * A primitive boolean, so a value that is never set reads as false, that is, not forced.
     */
    boolean isforce;

    /**
     * @param isforce boolean
     */
    public void setIsforce(boolean isforce) {
        this.isforce = isforce;
    }

    /**
     * @param url String
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param version String
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @param versioncode int
     */
    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    /**
     * @param isforce    boolean
     * @param url        String
     * @param version    String
     * @param versioncode int
     */
    public VersionInfo(String version, int versioncode, String url, boolean isforce) {
        this.version = version;
        this.versioncode = versioncode;
        this.url = url;
        this.isforce = isforce;
    }

    /**
     * Leaves versioncode at 0 and isforce at false.
     */
    public VersionInfo() {
    }

    /**
     * @return String
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return int
     */
    public int getVersioncode() {
        return versioncode;
    }

    /**
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return boolean
     */
    public boolean isIsforce() {
        // The name isIsforce comes from the field isforce plus the boolean "is" prefix; renaming
        // changes the accessor name that callers use.
        return isforce;
    }
}
