/*
 * Connects the recording-screen layout to RecordingScreenFragment. The public constructor maps the
 * inflated view tree into a 90-slot array, and the private constructor hands those views to the
 * base class and schedules a first binding pass. setFragment stores the fragment, sets a dirty bit
 * and requests a rebind; executeBindings later reads and clears the dirty bits under the lock and,
 * if either of its two bits is set, attaches click listeners. The listeners are two cached adapter
 * classes that forward each click to onParamClick or onSettingClick on the fragment, then report
 * it to the SensorsData tracking helper. No observable fields are watched, so only setFragment and
 * invalidateAll mark the binding dirty.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.ui.fragment.RecordingScreenFragment;
import com.solnero.androidhudunvideo.view.binding.OnClickKt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FragmentRecordingScreenBindingImpl extends FragmentRecordingScreenBinding {

    /**
     * There are no included layouts, so mapBindings resolves every slot from this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 35 to 89, for views that have an id but no binding expression. Slots
     * 0 to 34 are filled by mapBindings from the views' binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each put pairs an R.id with a slot, and the private constructor reads slots by number.
        // Changing a number here therefore changes which base field receives that view: for
        // example, cl_bottom_tool maps to 76, and bindings[76] is passed as the clBottomTool
        // argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_home_service, 35);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_home_vip, 36);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.sv_home_setting, 37);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_record, 38);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_video_record_vip, 39);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_record, 40);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_effect, 41);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_video_definition_vip, 42);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_definition, 43);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_video_watermark, 44);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_video_watermark_vip, 45);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_watermark, 46);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_cust_watermark, 47);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_cust_watermark, 48);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_cust_watermark, 49);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_gif_screen, 50);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_gif_screen, 51);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_gif_screen_vip, 52);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_countdown, 53);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_countdown2, 54);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_countdown, 55);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_video_countdown, 56);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_floating, 57);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_floating, 58);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_cust_float, 59);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_cust_float, 60);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_cust_float, 61);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_doubleclick, 62);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_doubleclick, 63);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_long_float, 64);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_long_float, 65);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_close_dialog, 66);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_close_dialog, 67);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_phone, 68);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_phone2, 69);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tools_video_hide, 70);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_xiaomi, 71);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_auth, 72);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_area_switch, 73);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_float_switch, 74);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_timer, 75);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.cl_bottom_tool, 76);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_area_record, 77);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_video_area_record, 78);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.v4, 79);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_floating_window, 80);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_floating_window_switch, 81);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.v5, 82);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_voice_orientation, 83);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_voice_switch, 84);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.v6, 85);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_draw, 86);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_draw_switch, 87);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.switch_open_floating, 88);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.iv_scroll_arrow, 89);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The views at slots 11, 14, 16 and 18, like the root at slot 0, are held only in this class
     * and not in the base class. Slots 11 to 18 are used only to attach click listeners in
     * executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView14;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView16;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView18;
    // OnClickListener
    @Nullable
    private OnClickListenerImpl mFragmentOnParamClickAndroidViewViewOnClickListener;
    /**
     * This field and the one above cache one adapter per handler, so repeated rebinds reuse the
     * same object instead of allocating a new one. Each is created lazily on the first
     * executeBindings pass that sees a non-null fragment.
     */
    @Nullable
    private OnClickListenerImpl1 mFragmentOnSettingClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * 90 is the length of the bindings array. It must exceed the highest slot used, 89 for
     * tv_draw_switch.
     */
    public FragmentRecordingScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns the filled array, which the private
        // constructor then reads slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 90, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the type the base constructor expects, in the base constructor's
     * parameter order. A slot holding a different view type fails here with ClassCastException.
     */
    private FragmentRecordingScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable objects are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.TextView) bindings[44]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.TextView) bindings[83]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ScrollView) bindings[37]
            , (android.widget.Switch) bindings[19]
            , (android.widget.Switch) bindings[15]
            , (android.widget.Switch) bindings[8]
            , (android.widget.Switch) bindings[17]
            , (android.widget.Switch) bindings[6]
            , (android.widget.Switch) bindings[12]
            , (android.widget.Switch) bindings[23]
            , (android.widget.Switch) bindings[21]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[67]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[84]
            , (android.widget.LinearLayout) bindings[71]
            , (android.view.View) bindings[79]
            , (android.view.View) bindings[82]
            , (android.view.View) bindings[85]
            , (android.widget.Switch) bindings[88]
            , (android.widget.ImageView) bindings[89]
            );
        // Clears the binding tag on every view filled from slots 0 to 34, since mapBindings has
        // already used those tags to find them. The mboundView fields are read from the array
        // between these calls because the base class has no fields for them.
        this.cl.setTag(null);
        this.ivRecord.setTag(null);
        this.layoutHomeTop.setTag(null);
        this.layoutRecord.setTag(null);
        this.layoutRecordEdit.setTag(null);
        this.layoutRecordSection.setTag(null);
        this.layoutRecordSettings.setTag(null);
        this.layoutRecordSettings2.setTag(null);
        this.layoutRecordSettings3.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.layoutRecordSettings4.setTag(null);
        this.layoutRecordSettings5.setTag(null);
        this.layoutRecordSettings6.setTag(null);
        this.layoutRecordSettings7.setTag(null);
        this.layoutRecordSettings8.setTag(null);
        this.layoutRecordVradar.setTag(null);
        this.layoutVideoCountdown.setTag(null);
        this.layoutVideoCountdown2.setTag(null);
        this.swCloseDialog.setTag(null);
        this.swVideoFloating.setTag(null);
        this.swDoubleclick.setTag(null);
        this.swLongFloat.setTag(null);
        this.swNoiseReduction.setTag(null);
        this.swGifScreen.setTag(null);
        this.swVideoHide.setTag(null);
        this.swVideoPhone.setTag(null);
        this.tools.setTag(null);
        this.tvRecordBegin.setTag(null);
        this.tvRecordStart.setTag(null);
        this.tvRecordStop.setTag(null);
        this.tvVideoOrientation.setTag(null);
        // Records this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Must come last: it sets the dirty bits and requests the first rebind, which then finds
        // every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setFragment and executeBindings also change under the
        // same monitor.
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1, set by setFragment, marks a new
                // fragment. Assigning here, rather than OR-ing, replaces the initial -1 so that
                // only these bits remain.
                mDirtyFlags = 2L;
        }
        // Called outside the lock, this schedules the pass rather than running it. executeBindings
        // clears the flags when the pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this returns true from construction until the first
            // executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 17 is rejected with false. A value for id 17 that is not a
        // RecordingScreenFragment fails the cast with ClassCastException.
        boolean variableSet = true;
        // 17 is the variable id of fragment
        if (17 == variableId) {
            setFragment((RecordingScreenFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable RecordingScreenFragment Fragment) {
        // Null is stored as well. In that case the next executeBindings leaves both listener
        // locals null and passes null to every click helper.
        this.mFragment = Fragment;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll. If setFragment runs before the first
            // rebind, the flags go from 2 to 3 and a single executeBindings pass handles both
            // bits.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 17, the same id that setVariable checks, before the
        // rebind is requested.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding was built with zero local fields, so no observable
        // reports changes here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a setFragment arriving during
        // this pass sets a fresh bit and causes another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both listeners stay null unless a non-null fragment is present, and the helpers below
        // then receive null.
        OnClickListenerImpl fragmentOnParamClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 fragmentOnSettingClickAndroidViewViewOnClickListener = null;
        RecordingScreenFragment Fragment = mFragment;

        // Mask 0x3 covers the fragment bit (0x1) and the full-invalidation bit (0x2). Since
        // invalidateAll replaces the initial -1 and setFragment only ORs in 0x1, the flags read
        // here are 0, 1, 2 or 3, and with 0 nothing is rebound.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each cached adapter is created once and then re-pointed at the current fragment
                // on every pass. Its setFragment returns the adapter itself for a non-null
                // fragment, which this branch guarantees.
                if (Fragment != null) {
                    // read Fragment::onParamClick
                    fragmentOnParamClickAndroidViewViewOnClickListener = (((mFragmentOnParamClickAndroidViewViewOnClickListener == null) ? (mFragmentOnParamClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnParamClickAndroidViewViewOnClickListener).setFragment(Fragment));
                    // read Fragment::onSettingClick
                    fragmentOnSettingClickAndroidViewViewOnClickListener = (((mFragmentOnSettingClickAndroidViewViewOnClickListener == null) ? (mFragmentOnSettingClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentOnSettingClickAndroidViewViewOnClickListener).setFragment(Fragment));
                }
        }
        // Same mask as above, so listeners are attached again on every pass that saw either bit
        // set.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each view is handed the listener for its handler through an OnClickKt helper. The
            // handler later receives the clicked view as its argument.
            OnClickKt.bindNotQuickClick(this.cl, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.ivRecord, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutHomeTop, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecord, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordEdit, fragmentOnSettingClickAndroidViewViewOnClickListener);
            // Only layoutRecordSection, layoutRecordSettings, layoutRecordSettings2 and
            // tvVideoOrientation go to onParamClick. Every other view goes to onSettingClick,
            // so each handler must tell views apart by the view it receives.
            OnClickKt.bindNotQuickClick(this.layoutRecordSection, fragmentOnParamClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordSettings, fragmentOnParamClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordSettings2, fragmentOnParamClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordSettings3, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.mboundView11, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.mboundView14, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.mboundView16, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.mboundView18, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordSettings4, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordSettings5, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordSettings6, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordSettings7, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordSettings8, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutRecordVradar, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutVideoCountdown, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.layoutVideoCountdown2, fragmentOnSettingClickAndroidViewViewOnClickListener);
            // The sw switches use setQuickClickListener, a different OnClickKt helper from the
            // bindNotQuickClick used for the layouts.
            OnClickKt.setQuickClickListener(this.swCloseDialog, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.setQuickClickListener(this.swVideoFloating, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.setQuickClickListener(this.swDoubleclick, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.setQuickClickListener(this.swLongFloat, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.setQuickClickListener(this.swNoiseReduction, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.setQuickClickListener(this.swGifScreen, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.setQuickClickListener(this.swVideoHide, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.setQuickClickListener(this.swVideoPhone, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.tools, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.tvRecordBegin, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.tvRecordStart, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.tvRecordStop, fragmentOnSettingClickAndroidViewViewOnClickListener);
            // switchOpenFloating and ivScrollArrow come from the id table (slots 88 and 89) rather
            // than from tags, yet they are wired here like the tagged views.
            OnClickKt.bindNotQuickClick(this.switchOpenFloating, fragmentOnSettingClickAndroidViewViewOnClickListener);
            OnClickKt.bindNotQuickClick(this.ivScrollArrow, fragmentOnSettingClickAndroidViewViewOnClickListener);
            // Each call targets a different view, so the order of these calls does not change
            // which listener a view ends up with.
            OnClickKt.bindNotQuickClick(this.tvVideoOrientation, fragmentOnParamClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings with the current non-null fragment before the adapter is handed
         * to any view.
         */
        private RecordingScreenFragment value;
        /**
         * Returning null for a null fragment lets the result stand for having no listener at all.
         * executeBindings calls this only with a non-null fragment, so it always gets the adapter
         * back.
         */
        public OnClickListenerImpl setFragment(RecordingScreenFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // The fragment handler runs first and the click is reported to
            // SensorsDataAutoTrackHelper second. If onParamClick throws, the tracking call is
            // skipped.
            this.value.onParamClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl but forwards to onSettingClick, the handler
     * that most of this layout's clickable views share.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private RecordingScreenFragment value;
        public OnClickListenerImpl1 setFragment(RecordingScreenFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // As in the other adapter, tracking runs only after onSettingClick returns normally.
            this.value.onSettingClick(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
