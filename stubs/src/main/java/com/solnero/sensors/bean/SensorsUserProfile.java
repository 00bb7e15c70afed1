/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): the signed-in user's profile.
 */
package com.solnero.sensors.bean;

public class SensorsUserProfile {
    public String uid;
    public String username;
    public int user_type;
    public String nickname;
    public String head_portrait;
    public String bindMobile;
    public String bindEmail;
    public long createTime;
    public String lastLoginIp;
    public long lastLoginTime;
    public long nowTime;
    public boolean VIP;
    public long vipEndTime;

    public void setVIP(boolean vip) {
        VIP = vip;
    }
}
