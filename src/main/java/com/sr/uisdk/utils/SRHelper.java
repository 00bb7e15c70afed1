/*
 * Lazily created shared holder of two independent flags, enabled and active, both false until set
 * and with no other logic attached.
 */
package com.sr.uisdk.utils;

public class SRHelper {
    private static SRHelper instance;
    private boolean enabled = false;
    private boolean active = false;

    public static SRHelper getInstance() {
        if (instance == null) {
            instance = new SRHelper();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
