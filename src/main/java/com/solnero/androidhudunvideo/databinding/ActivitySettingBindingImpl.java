/*
 * Turns the settings layout into typed view fields and keeps two inputs, a SettingActivity and a
 * UserInfo, applied to those views. Construction resolves 84 view slots through mapBindings, hands
 * most of them to the base class, clears their binding tags and marks everything dirty. Each
 * setter stores its value, ORs a bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits in one locked step and reapplies only the
 * parts whose bits were set. Click handling runs through the nested OnClickListenerImpl, which
 * holds the activity.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Binds the settings screen. Every clickable row, switch and tvCancelAccount forwards clicks to
 * SettingActivity.onClickView through one shared listener. settingItem34 is visible only while the
 * bound UserInfo reports a login.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    /**
     * Null because no included sub-layouts are registered, so mapBindings resolves only this
     * layout's own views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views found by id to their slot in the bindings array, covering
     * slots 36 to 83; slots 0 to 35 are the 36 views that carry binding tags, each of which the
     * constructor clears with setTag(null).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id app_toolbar lands in bindings[36], which the private
        // constructor casts to MyToolbar and passes as the first view argument.
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.app_toolbar, 36);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_floating, 37);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_floating, 38);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_shake_begin, 39);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_shake_begin, 40);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_shake, 41);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_shake, 42);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_countdown, 43);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_countdown2, 44);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_countdown, 45);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_video_countdown, 46);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_off_screen, 47);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_off_screen2, 48);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_phone, 49);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_phone2, 50);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_hide, 51);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_cust_float, 52);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_cust_float, 53);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_cust_float, 54);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_cust_watermark_switch, 55);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_cust_watermark_switch, 56);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_cust_float_watermark_vip, 57);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_cust_watermark, 58);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_cust_watermark, 59);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_cust_watermark, 60);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_segment, 61);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_segment, 62);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_video_segment, 63);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_close_dialog, 64);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_close_dialog, 65);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_doubleclick, 66);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_doubleclick, 67);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_long_float, 68);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_long_float, 69);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_gif_screen, 70);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_gif_screen, 71);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_gif_screen_vip, 72);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_push_voice, 73);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_push_voice, 74);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_push_voice, 75);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_push_rate, 76);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_push_rate, 77);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_push_rate, 78);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_push_charity, 79);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_push_charity, 80);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_push_charity, 81);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_auth_manage, 82);
        // Slot 83 is the highest index in use, which is why the public constructor asks
        // mapBindings for 84 slots.
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_auth_manage_content, 83);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This field and the five below hold clickable containers (slots 22, 24, 26, 4, 6 and 8) that
     * the base class exposes no field for; they are kept so executeBindings can attach the click
     * listener to them.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView22;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView24;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView26;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    // listeners
    private OnClickListenerImpl mSettingActivityOnClickViewAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the view tree under root once and returns an array whose indices match the
     * slot numbers above; the private constructor does the casting.
     */
    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 84, sIncludes, sViewsWithIds));
    }
    /**
     * The base class takes its views in its own parameter order, not slot order, so each cast
     * index must stay paired with its parameter; swapping two entries of the same type would still
     * compile but wire a field to the wrong view. The 0 passed first is the count of observable
     * fields, which is why onFieldChange has nothing to handle.
     */
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welbetec.customview.MyToolbar) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.ImageView) bindings[81]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Switch) bindings[23]
            , (android.widget.Switch) bindings[19]
            , (android.widget.Switch) bindings[25]
            , (android.widget.Switch) bindings[29]
            , (android.widget.Switch) bindings[27]
            , (android.widget.Switch) bindings[2]
            , (android.widget.Switch) bindings[12]
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[16]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[9]
            , (android.widget.Switch) bindings[7]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[65]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
        );
        // Clearing the tags removes the markers mapBindings used to find these views, leaving each
        // view's plain tag free for other code.
        this.settingItem33.setTag(null);
        this.settingItem34.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView22 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.settingItem17.setTag(null);
        this.settingItem20.setTag(null);
        this.settingItem18.setTag(null);
        this.settingItem28.setTag(null);
        this.settingItem1.setTag(null);
        this.settingItem11.setTag(null);
        this.settingItem32.setTag(null);
        this.settingItem31.setTag(null);
        this.settingItem30.setTag(null);
        this.settingItem10.setTag(null);
        this.settingItem15.setTag(null);
        this.settingItem13.setTag(null);
        this.settingItem21.setTag(null);
        this.settingItem3.setTag(null);
        this.swCloseDialog.setTag(null);
        this.swNoiseReduction.setTag(null);
        this.swDoubleclick.setTag(null);
        this.swGifScreen.setTag(null);
        this.swLongFloat.setTag(null);
        this.swVideoFloating.setTag(null);
        this.swVideoPhone.setTag(null);
        this.swVideoShakeBegin.setTag(null);
        this.swCustWater.setTag(null);
        this.swVideoHide.setTag(null);
        this.swOffScreen.setTag(null);
        this.swVideoShake.setTag(null);
        this.tvCancelAccount.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Runs last, after every field above is assigned, so the first scheduled rebind never sees
        // an unset view.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 rather than ORing it in; 0x4 & 0x5 = 0x4 and 0x4 & 0x6 = 0x4, so
     * both the listener block and the visibility block in executeBindings run on the next pass.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which the setters and executeBindings also read and write.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it inline, so several changes
        // before the next pass are handled together.
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including before the constructor's invalidateAll, since
     * the field starts with all 64 bits set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 20 and 23 are the same ids the two setters pass to
     * notifyPropertyChanged. The cast throws ClassCastException if a value of the wrong type comes
     * with a known id; any other id leaves the binding unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setSettingActivity((com.solnero.androidhudunvideo.ui.SettingActivity) variable);
        }
        else if (23 == variableId) {
            setUserInfo((com.solnero.androidhudunvideo.model.entity.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity before setting bit 0x1, so a rebind that is already scheduled reads the
     * new value. Null is accepted; executeBindings then passes a null listener to every clickable
     * view.
     */
    @Override
    public void setSettingActivity(@Nullable com.solnero.androidhudunvideo.ui.SettingActivity SettingActivity) {
        this.mSettingActivity = SettingActivity;
        synchronized(this) {
            // Bit 0x1 feeds the mask 0x5 that guards the listener block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Bit 0x2 feeds the mask 0x6 that guards the visibility block; a null UserInfo is treated as
     * logged out there.
     */
    @Override
    public void setUserInfo(@Nullable com.solnero.androidhudunvideo.model.entity.UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so changes inside a bound
     * UserInfo do not trigger a rebind; setUserInfo has to be called again for settingItem34 to
     * follow a login change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags in one locked step, so a setter that runs during this pass
     * sets a fresh bit for the next pass instead of being wiped. Each block below is guarded by
     * its own mask, so only the parts whose inputs changed are reapplied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the lock is released; a setter racing with this pass leaves
        // its own dirty bit behind, so the newer value is bound on the following pass.
        com.solnero.androidhudunvideo.ui.SettingActivity settingActivity = mSettingActivity;
        int userInfoIsLoginViewVISIBLEViewGONE = 0;
        OnClickListenerImpl settingActivityOnClickViewAndroidViewViewOnClickListener = null;
        com.solnero.androidhudunvideo.model.entity.UserInfo userInfo = mUserInfo;
        boolean userInfoIsLogin = false;

        // With bit 0x1 or 0x4 set and an activity present, the cached listener is pointed at that
        // activity. If the activity is null this block is skipped, the local listener stays null,
        // and the block below clears the listener on every clickable view.
        if ((dirtyFlags & 0x5L) != 0 && settingActivity != null) {
            // one listener instance is reused across rebinds
            if (mSettingActivityOnClickViewAndroidViewViewOnClickListener == null) {
                mSettingActivityOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue returns the same instance for a non-null activity, so views keep one
            // listener object across rebinds and only its target changes.
            settingActivityOnClickViewAndroidViewViewOnClickListener = mSettingActivityOnClickViewAndroidViewViewOnClickListener.setValue(settingActivity);
        }
        // Example: userInfo null or isLogin() false gives GONE; isLogin() true gives VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
                if (userInfo != null) {
                    // read userInfo.isLogin
                    userInfoIsLogin = userInfo.isLogin();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(userInfoIsLogin) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read userInfo.isLogin() ? View.VISIBLE : View.GONE
                userInfoIsLoginViewVISIBLEViewGONE = ((userInfoIsLogin) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Rows, the six private containers and tvCancelAccount go through bindNotQuickClick, while
        // every Switch goes through setQuickClickListener; all of them receive the same listener,
        // or null when no activity is bound.
        if ((dirtyFlags & 0x5L) != 0) {
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem33, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem34, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.mboundView22, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.mboundView24, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.mboundView26, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.mboundView4, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.mboundView6, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.mboundView8, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem17, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem20, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem18, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem28, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem1, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem11, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem32, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem31, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem30, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem10, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem15, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem13, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem21, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.settingItem3, settingActivityOnClickViewAndroidViewViewOnClickListener);
            // onClickView receives the clicked view itself, which is the only thing that tells one
            // of these switches from another.
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swCloseDialog, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swNoiseReduction, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swDoubleclick, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swGifScreen, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swLongFloat, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swVideoFloating, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swVideoPhone, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swVideoShakeBegin, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swCustWater, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swVideoHide, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swOffScreen, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.setQuickClickListener(this.swVideoShake, settingActivityOnClickViewAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvCancelAccount, settingActivityOnClickViewAndroidViewViewOnClickListener);
        }
        // Guarded separately from the listener block, so rebinding only the activity (bit 0x1)
        // leaves settingItem34's visibility as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            this.settingItem34.setVisibility(userInfoIsLoginViewVISIBLEViewGONE);
        }
    }
    /**
     * Static, so it keeps only the activity and no reference to the binding.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solnero.androidhudunvideo.ui.SettingActivity value;
        /**
         * Returns this for a non-null activity and null otherwise; the stored value is replaced
         * either way.
         */
        public OnClickListenerImpl setValue(com.solnero.androidhudunvideo.ui.SettingActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            // The activity's handler runs first and the Sensors Data click tracking after it, so a
            // handler that throws leaves the click untracked. value is dereferenced without a
            // check; executeBindings only attaches this listener after setValue with a non-null
            // activity.
            this.value.onClickView(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingActivity
        flag 1 (0x2L): userInfo
        flag 2 (0x4L): null
        flag 3 (0x8L): userInfo.isLogin ? View.VISIBLE : View.GONE
        flag 4 (0x10L): userInfo.isLogin ? View.VISIBLE : View.GONE
    flag mapping end*/
}
