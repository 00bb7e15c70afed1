/*
 * Maps the two share targets to the fixed integer codes 0 and 1, and back again.
 */
package com.solnero.androidrecorder.network.request.h5;

public enum ShareType {
    /**
     * 好友；
     */
    WE_CHAT_FRIEND(0),

    /**
     * 朋友圈;
     */
    WE_CHAT_MOMENT(1);

    private int value = 0;

    ShareType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Any code other than 0 or 1 returns null rather than throwing.
     */
    public static ShareType valueOf(int value) {
        switch (value) {
            case 0:
                return WE_CHAT_FRIEND;
            case 1:
                return WE_CHAT_MOMENT;
            default:
                return null;
        }
    }
}
