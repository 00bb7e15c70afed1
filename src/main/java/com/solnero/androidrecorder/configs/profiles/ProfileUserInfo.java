/*
 * Holds the signed-in user's profile as one process-wide instance and mirrors each field into
 * SharedPreferences so it survives restarts. The constructor reloads the user bean, basic info and
 * VIP bean from Gson JSON, and reads the simple fields directly. Each setter updates the field
 * first and then writes the preference with apply(). Setting the user bean cascades:
 * persistUserInfo publishes a change use case, derives the login state from uid, takes the first
 * VIP entry and, through setVip, recomputes the permanent-VIP flag. The last user JSON is also
 * kept under a separate pre-login key that logout leaves in place, so the previous account can
 * still be read.
 */
package com.solnero.androidrecorder.configs.profiles;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.EnVipType;
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase;
import com.solnero.androidrecorder.data.usecase.UserInfoChangingUseCase;
import com.solnero.androidrecorder.module.login.util.PhoneNumSecurityUtil;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.login.VipBean;
import com.solnero.androidrecorder.network.beans.pay.OrderListEntity;
import com.solnero.androidrecorder.network.beans.user.UserBaseInfoBean;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.util.data.ListUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

//用户信息配置
public class ProfileUserInfo  {
    /**
     * Holder class delays creating the instance until getInstance is first called. JVM class
     * initialization makes that creation happen once, even with concurrent callers.
     */
    private static class  SingletonHolder{
        static ProfileUserInfo instance = new ProfileUserInfo();
    }

    @NonNull
    public static ProfileUserInfo getInstance() {
        return  SingletonHolder.instance;
    }
    /**
     * ProfileApp's preferences must be ready when the singleton is first created. Missing keys
     * give a null bean, a null head URL, logged-out state 0, no permanent VIP and an empty
     * nickname.
     */
    private ProfileUserInfo() {
        prefs = ProfileApp.getInstance().getPreferences();
        String userInfo_str = prefs.getString(KEY_USER_INFO, "");
        if (!TextUtils.isEmpty(userInfo_str)) {
            this.userInfo = new Gson().fromJson(userInfo_str, UserinfoBean.class);
        }
        String baseInfo_str = prefs.getString(KEY_USER_BASE_INFO, "");
        if (!TextUtils.isEmpty(baseInfo_str)) {
            this.baseInfo = new Gson().fromJson(baseInfo_str, UserBaseInfoBean.BasicinfoBean.class);
        }
        String vip_str = prefs.getString(KEY_VIPBEAN, "");
        if(!TextUtils.isEmpty(vip_str)) {
            this.vip = new Gson().fromJson(vip_str, VipBean.class);
        }
        this.headUrl = prefs.getString(KEY_USER_HEAD_URL, null);
        this.loginState = prefs.getInt(KEY_IS_LOGIN,0);
        this.allWaysVip = prefs.getBoolean(KEY_ALL_WAYS_VIP,false);
        this.nickName = prefs.getString(KEY_NICK_NAME,"");
    }
    /**
     * Set once in the constructor; every setter writes through it.
     */
    private SharedPreferences prefs = null;

    private UserinfoBean userInfo = null;
    private UserBaseInfoBean.BasicinfoBean baseInfo = null;
    /**
     * The initial 1 never survives construction. Field initializers run before the constructor
     * body, which then reads the stored value with a default of 0.
     */
    private Integer loginState = 1;
    /**
     * First entry of the user's VIP list as last set; getVipAuthValue reads it for the
     * permanent-VIP check.
     */
    private VipBean vip = null;
    private String headUrl = null;
    private String nickName = "";
    /**
     * Recomputed on every setVip call and by updateAllWaysVip when order data is given.
     */
    private boolean allWaysVip = false;


    @Nullable
    public UserBaseInfoBean.BasicinfoBean getBaseInfo() {
        return baseInfo;
    }

    @Nullable
    public String getHeadUrl() {
        return headUrl;
    }

    private static final String KEY_USER_INFO = "key_UserinfoBean";
    /**
     * Gets the same JSON as KEY_USER_INFO but is never cleared here, so getPreLoginAccount still
     * sees the previous user after logout.
     */
    private static final String KEY_PRE_LOGIN_INFO = "key_pre_login_info";
    private static final String KEY_VIPBEAN = "key_VipBean";
    private static final String KEY_IS_LOGIN = "key_is_login";
    private static final String KEY_USER_HEAD_URL = "key_user_head_url";
    private static final String KEY_ALL_WAYS_VIP = "key_all_ways_vip";
    private static final String KEY_NICK_NAME = "key_nick_name";
    private static final String KEY_USER_BASE_INFO = "USER_BASE_INFO";
    /**
     * isLogin compares against 1 directly, so only LOGIN_STATE_YES counts as logged in.
     */
    private static final int LOGIN_STATE_YES = 1;
    private static final int LOGIN_STATE_NO = 0;
    /**
     * Under SharedPreferences rules, passing null removes the key, and the constructor then
     * restores null.
     */
    public void setHeadUrl(@Nullable String headUrl) {
        this.headUrl = headUrl;
        prefs.edit().putString(KEY_USER_HEAD_URL, headUrl).apply();
    }

    /**
     * The change use case is published before the head URL is touched. The URL is replaced only
     * when the bean carries a non-empty portrait; otherwise the previous URL stays.
     */
    public void setUserInfo(@Nullable UserinfoBean userInfo) {
        this.userInfo = userInfo;
        persistUserInfo(userInfo);
        if(null != this.userInfo){
            String head_portrait = this.userInfo.getHead_portrait();
            if(!TextUtils.isEmpty(head_portrait)){
                setHeadUrl(head_portrait);
            }
        }
    }

    /**
     * For a bean, its JSON goes to both user keys, login is marked only when uid is above 0, and
     * the first VIP entry or none is stored. A null bean clears VIP, logs out and empties the user
     * key, but leaves the pre-login key intact. Example: uid 0 with a non-empty VIP list yields
     * logged-out state but still stores that VIP.
     */
    private void persistUserInfo(@Nullable UserinfoBean userInfo){
        TransientDataProvider.getInstance()
                .putUseCase(new UserInfoChangingUseCase(userInfo,""));
        if (userInfo != null) {
            String json = new Gson().toJson(userInfo);
            prefs.edit().putString(KEY_USER_INFO, json).apply();
            prefs.edit().putString(KEY_PRE_LOGIN_INFO, json).apply();
            List<VipBean> vip_list = userInfo.getVip();
            if(userInfo.getUid() > 0){
                getInstance().setLoginState(LOGIN_STATE_YES);
            }else {
                getInstance().setLoginState(LOGIN_STATE_NO);
            }
            if (!ListUtils.isEmpty(vip_list)) {
                setVip(vip_list.get(0));
            } else {
                setVip(null);
            }
        } else {
            setVip(null);
            getInstance().setLoginState(LOGIN_STATE_NO);
            prefs.edit().putString(KEY_USER_INFO, "").apply();
        }
    }

    /**
     * An empty string, not removal, marks no VIP, and the constructor treats it as absent. Each
     * call ends by recomputing allWaysVip without order data, so only an authValue past the
     * threshold keeps it true.
     */
    public void setVip(@Nullable VipBean vip) {
        this.vip = vip;
        if(null == vip){
            prefs.edit().putString(KEY_VIPBEAN, "").apply();
        }else {
            prefs.edit().putString(KEY_VIPBEAN, new Gson().toJson(vip)).apply();
        }

        updateAllWaysVip(null);
    }

    @SuppressLint("WrongConstant")
    public int getAccountType() {
        // Stays -1 when no user bean is loaded.
        int account_type = -1;
        if (null != userInfo) account_type = userInfo.getAccounttype();
        return account_type;
    }

    //产品展示的名称
    public String getDisplayName() {
        // Without user info, the guest text is shown. For account type 4, the locally stored
        // nickname wins over the server nickname. For other types, the server nickname wins and
        // the local one is used only when username and bind mobile are both empty. Without a
        // username the bind mobile is shown masked. The uuid is the last fallback.
        String content = "游客";
        if (null != userInfo) {
            // The field can be empty while the preference holds a name, so it is reloaded here
            // before the ordering below.
            if(TextUtils.isEmpty(nickName)){
                nickName = prefs.getString(KEY_NICK_NAME,"");
            }
            String serverNickName = userInfo.getNickname();
            String userName = userInfo.getUsername();
            String bindMobile = userInfo.getBindmobile();
            if(getAccountType() == 4){
                if (!TextUtils.isEmpty(nickName)) return nickName;
                if (!TextUtils.isEmpty(serverNickName)) return serverNickName;
                if(TextUtils.isEmpty(userName) && TextUtils.isEmpty(bindMobile)){
                    return ProfileApp.getInstance().getUuid();
                }
                else return TextUtils.isEmpty(userName) ? PhoneNumSecurityUtil.maskPhoneNumber(bindMobile) : userName;
            }
            if (!TextUtils.isEmpty(serverNickName)) return serverNickName;
            if(TextUtils.isEmpty(userName) && TextUtils.isEmpty(bindMobile)){
                if (!TextUtils.isEmpty(nickName)) return nickName;
                return ProfileApp.getInstance().getUuid();
            }
            else return TextUtils.isEmpty(userName) ? PhoneNumSecurityUtil.maskPhoneNumber(bindMobile) : userName;
        }

        return content;
    }

    public String getNickname() {
        return null != userInfo ? userInfo.getNickname() : "";
    }

    /**
     * Parses the pre-login JSON on every call. Returns null when none is stored; otherwise the
     * username for account type 1, or the bind mobile for other types.
     */
    public String getPreLoginAccount() {
        String pre_login_info = prefs.getString(KEY_PRE_LOGIN_INFO, "");
        UserinfoBean userinfoBean = null;
        if(!TextUtils.isEmpty(pre_login_info)){
            userinfoBean = new Gson().fromJson(pre_login_info, UserinfoBean.class);
        }
        return getAccountOf(userinfoBean);
    }

    /**
     * Same source as getPreLoginAccount; returns -1 when no previous user was stored.
     */
    public int getPreLoginAccountType() {
        String pre_login_info = prefs.getString(KEY_PRE_LOGIN_INFO, "");
        UserinfoBean userinfoBean = null;
        if(!TextUtils.isEmpty(pre_login_info)){
            userinfoBean = new Gson().fromJson(pre_login_info, UserinfoBean.class);
        }
        return null != userinfoBean ? userinfoBean.getAccounttype() : -1;
    }

    public UserinfoBean getUserInfo() {
        return null != userInfo ? userInfo : null;
    }

    /**
     * Falls back to the app uuid, not an empty string, when no user is loaded.
     */
    public String getUsername() {
        return null != userInfo ? userInfo.getUsername() : ProfileApp.getInstance().getUuid();
    }

    @Nullable
    public String getAccount() {
        return getAccountOf(userInfo);
    }

    /**
     * Account type 1 uses the username and any other type uses the bind mobile; a null bean gives
     * null.
     */
    @Nullable
    public String getAccountOf(@Nullable UserinfoBean userInfo) {
        return null != userInfo ? userInfo.getAccounttype() == 1 ? userInfo.getUsername() : userInfo.getBindmobile() : null;
    }

    @Nullable
    public VipBean getVip() {
        return vip;
    }

    public long getVipAuthValue() {
        return vip != null ? vip.getAuthValue() : 0;
    }

    /**
     * When not logged in, this also clears the stored VIP, which persists the change and
     * recomputes the permanent flag. Otherwise the VIP is refreshed from the first entry of the
     * user's list. It counts only while its authValue exceeds the server nowtime: 1000 against 900
     * is VIP, 900 against 900 is not. The refreshed VIP is kept in memory only.
     */
    public boolean isVip() {
        new StringBuilder().append(isLogin()).append("");
        if(!isLogin()){
            setVip(null);
            return false;
        }

        boolean is_vip_or_not = false;
        if (null != vip && null != userInfo) {
            vip = userInfo.getVip().get(0);
            is_vip_or_not = vip.getAuthValue() > userInfo.getNowtime();
        }
        return is_vip_or_not;
    }

    /**
     * False whenever getAccount is empty, for example an account type other than 1 with no bind
     * mobile.
     */
    public boolean hasAccount() {
        return !TextUtils.isEmpty(getAccount());
    }

    public boolean isAllWaysVip() {
        return allWaysVip;
    }

    public boolean isLogin() {
        return 1 == loginState;
    }

    public boolean isUserInfoEmpty() {
        return null == userInfo;
    }

    //退出登录：重置登录状态，清空vip、头像、用户信息、大vip标记、基础信息和昵称
    public void logout() {
        setLoginState(LOGIN_STATE_NO);
        setVip(null);
        setHeadUrl(null);
        setUserInfo(null);
        setAllWaysVip(false);
        setBaseInfo(null);
        setNickName("");
        TransientDataProvider.getInstance()
                .putUseCase(new UserInfoBeanUseCase(null,"退出登录"));
    }


    //设置vip大vip账号
    public void updateAllWaysVip(@Nullable OrderListEntity entity) {
        // A threshold authValue wins over any orders. When orders are given, a permanent-type
        // package with status 2 sets the flag. An empty list, no match, or no entity at all clears
        // it.
        long authValue = getVipAuthValue();

        //授权日期大于2045-01-01 00:00:00（UTC+8），则认定为永久Vip
        if (authValue > 2366812800L) {
            setAllWaysVip(true);
            return;
        }

        //订单数据不为null判断是否有任意的永久vip，如果有设置为大vip账号，否则不是
        if (null != entity) {
            List<OrderListEntity.OrderlistBean> orderList = entity.getOrderlist();
            if (ListUtils.isEmpty(orderList)) {//没有订单，设置非大vip账号
                setAllWaysVip(false);
                return;
            }

            // Stops at the first order whose package maps to a two-year or forever type and whose
            // status is 2. Example: VIP_FOREVER with status 1, then H5_VIP_TWO_YEAR with status 2,
            // returns true at the second.
            for (OrderListEntity.OrderlistBean bean : orderList) {
                EnVipType type = EnVipType.toEnum(bean.getPackageid());

                boolean b1 = type == EnVipType.H5_VIP_TWO_YEAR || type == EnVipType.H5_VIP_FOREVER
                        || type == EnVipType.VIP_FOREVER;
                boolean b2 = bean.getStatus() == 2;
                if (b1 && b2) {
                    setAllWaysVip(true);
                    return;
                }
            }
        }

        setAllWaysVip(false);
    }

    /**
     * Stored as given; any value other than 1 reads as logged out.
     */
    public void setLoginState(int loginState) {
        this.loginState = loginState;
        prefs.edit().putInt(KEY_IS_LOGIN, loginState).apply();
    }

    public void setAllWaysVip(boolean allWaysVip) {
        this.allWaysVip = allWaysVip;
        prefs.edit().putBoolean(KEY_ALL_WAYS_VIP, allWaysVip).apply();
    }

    public void setNickName(@Nullable String nickName) {
        // The preference is always written, even for null or empty. A non-empty name with user
        // info goes into the bean and is persisted, which republishes the change and recomputes
        // login and VIP. The field always takes the new name.
        prefs.edit().putString(KEY_NICK_NAME, nickName).apply();
        if(TextUtils.isEmpty(nickName)) {
            this.nickName = nickName;
        }else {
            if(null != userInfo) {
                this.nickName = nickName;
                userInfo.setNickname(nickName);
                persistUserInfo(userInfo);
            }else {
                this.nickName = nickName;
            }
        }
    }

    /**
     * Null stores an empty string, which the constructor treats as no basic info.
     */
    public void setBaseInfo(@Nullable UserBaseInfoBean.BasicinfoBean baseInfo) {
        this.baseInfo = baseInfo;
        if(null != baseInfo) {
            String json = new Gson().toJson(baseInfo);
            prefs.edit().putString(KEY_USER_BASE_INFO, json).apply();
        }else {
            prefs.edit().putString(KEY_USER_BASE_INFO, "").apply();
        }
    }
}
