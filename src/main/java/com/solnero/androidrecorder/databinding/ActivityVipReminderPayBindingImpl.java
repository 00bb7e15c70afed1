/*
 * Binds the VIP payment screen layout to a BasePayModel: it observes the model's LiveData and
 * pushes values into views through the binding adapter calls. Each change sets a bit in
 * mDirtyFlags: one bit per observed LiveData, one per included layout, one for the model and one
 * for a full refresh. requestRebind later runs executeBindings, which takes and clears those bits
 * and reruns only the read and apply groups whose masks overlap them. Clicks on five views pass
 * through OnClickListener objects to _internalCallbackOnClick, which calls model methods. The two
 * included layouts are invalidated, given the lifecycle owner, checked for pending work and
 * executed together with this binding.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.BR;

public class ActivityVipReminderPayBindingImpl extends ActivityVipReminderPayBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * Index 18 is the container for two included layouts, whose bindings take slots 19 and 20. The
     * 33 is the total slot count, the same size given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views with no bound values to slots 21 through 32, where mapBindings places
     * them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(18, 
            new String[] {"fragment_local_pay_vip_detail", "fragment_local_pay_user_comment"},
            new int[] {19, 20},
            new int[] {com.solnero.androidrecorder.R.layout.fragment_local_pay_vip_detail,
                com.solnero.androidrecorder.R.layout.fragment_local_pay_user_comment});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.layout_bottom, 21);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_wechat_pay, 22);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_ali_pay, 23);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.banner, 24);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.layout_select_product, 25);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_forever_vip_1, 26);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.space_forever_vip, 27);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tab_layout, 28);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.nested_scroll_view, 29);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_bar, 30);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_bar_text, 31);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_close, 32);
    }
    /**
     * Pending-work bits: 0x1 coupon LiveData, 0x2 includeUserComment, 0x4 pay-method LiveData, 0x8
     * VIP-type LiveData, 0x10 includeVIPDetail, 0x20 loading LiveData, 0x40 model, 0x80 full
     * refresh. Reads and writes are guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 18, the container that holds both included layouts.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView18;
    /**
     * Built once in the constructor. Each one forwards to _internalCallbackOnClick with a source
     * id one lower than its field number; for example, mCallback4 carries id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Fills all 33 slots with mapBindings, then gives the array to the private constructor.
     */
    public ActivityVipReminderPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityVipReminderPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observed fields and matches cases 0 to 5 in onFieldChange.
        // Each cast takes a slot from the array mapBindings filled, so these indices must agree
        // with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 6
            , (com.solnero.androidrecorder.view.banner.PayBanner) bindings[24]
            , (android.widget.ImageView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.solnero.androidrecorder.databinding.FragmentLocalPayUserCommentBinding) bindings[20]
            , (com.solnero.androidrecorder.databinding.FragmentLocalPayVipDetailBinding) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[29]
            , (android.widget.Space) bindings[27]
            , (com.google.android.material.tabs.TabLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Views that receive bound values have their tag reset to null once they are mapped into
        // their fields.
        this.layoutTwoYearVip.setTag(null);
        this.layoutOneMonthVip.setTag(null);
        this.tvPay.setTag(null);
        this.cbAliPay.setTag(null);
        this.cbWechatPay.setTag(null);
        this.layoutContent.setTag(null);
        // Records the included bindings as contained in this one; the overrides below then drive
        // their invalidation, lifecycle owner and execution.
        setContainedBinding(this.includeUserComment);
        setContainedBinding(this.includeVIPDetail);
        this.ivLoading.setTag(null);
        this.layoutAliPay.setTag(null);
        this.layoutWechatPay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.tvSelectedVip.setTag(null);
        this.tvTwoYear1.setTag(null);
        this.tvTwoYear2.setTag(null);
        this.tvTwoYear3.setTag(null);
        this.tvOneMonth1.setTag(null);
        this.tvOneMonth2.setTag(null);
        this.tvOneMonth3.setTag(null);
        this.tvOneMonth4.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Source ids 3, 4, 5, 1 and 2 go to the pay button, the one-month layout, the two-year
        // layout, the WeChat layout and the Ali layout respectively, as executeBindings attaches
        // them.
        mCallback4 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        mCallback6 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty and schedules the first pass, so listeners and default view state
        // are applied even before setModel is called.
        invalidateAll();
    }

    /**
     * Assigning 0x80 instead of OR-ing it in is enough, because every mask tested in
     * executeBindings contains 0x80, so this one bit reruns every group. The included bindings are
     * invalidated before the rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        includeVIPDetail.invalidateAll();
        includeUserComment.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's bits are non-zero or if either included binding
     * reports any. Only the bit check runs under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeVIPDetail.hasPendingBindings()) {
            return true;
        }
        if (includeUserComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.model. Any other id returns false and changes nothing, and a BR.model value
     * of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.solnero.androidrecorder.module.buy.activity.BasePayModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets 0x40, notifies BR.model observers and schedules a rebind. The
     * LiveData registrations for the new model are made only when executeBindings next runs.
     */
    @Override
    public void setModel(@Nullable com.solnero.androidrecorder.module.buy.activity.BasePayModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Passes the owner to both included bindings so their LiveData observation follows the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeVIPDetail.setLifecycleOwner(lifecycleOwner);
        includeUserComment.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration or held by an included binding.
     * The return value tells the caller whether a rebind is needed, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsShowHalfPayLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeIncludeUserComment((com.solnero.androidrecorder.databinding.FragmentLocalPayUserCommentBinding) object, fieldId);
            case 2 :
                return onChangeModelCurrentPayMethodKeyLiveData((androidx.lifecycle.MutableLiveData<com.solnero.androidrecorder.data.enums.EnPayMethodKey>) object, fieldId);
            case 3 :
                return onChangeModelCurrentSelectVipType((androidx.lifecycle.MutableLiveData<com.solnero.androidrecorder.data.enums.EnVipType>) object, fieldId);
            case 4 :
                return onChangeIncludeVIPDetail((com.solnero.androidrecorder.databinding.FragmentLocalPayVipDetailBinding) object, fieldId);
            case 5 :
                return onChangeModelIsLoadingLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only for BR._all, the whole-object id that a LiveData change
     * reports. Any other property id returns false, so no rebind follows.
     */
    private boolean onChangeModelIsShowHalfPayLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsShowHalfPayLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeUserComment(FragmentLocalPayUserCommentBinding IncludeUserComment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentPayMethodKeyLiveData(androidx.lifecycle.MutableLiveData<com.solnero.androidrecorder.data.enums.EnPayMethodKey> ModelCurrentPayMethodKeyLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentSelectVipType(androidx.lifecycle.MutableLiveData<com.solnero.androidrecorder.data.enums.EnVipType> ModelCurrentSelectVipType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeVIPDetail(FragmentLocalPayVipDetailBinding IncludeVIPDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoadingLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsLoadingLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits under the lock, so changes that arrive during this pass set new
     * bits for the next one. Example: a coupon change sets only 0x1, and 0x1 overlaps 0xed, 0xc9
     * and 0xc1. The VIP types and the coupon value are read again and the coupon adapters run,
     * while 0xc4, 0xc8, 0xe0, 0x80 and 0xc0 give zero and those groups are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null or false, which is what the adapters receive when the model or a
        // LiveData value is null.
        com.solnero.androidrecorder.module.buy.activity.BasePayModel model = mModel;
        com.solnero.androidrecorder.data.enums.EnVipType modelOneMonthVipType = null;
        com.solnero.androidrecorder.data.enums.EnVipType modelTwoYearVipType = null;
        com.solnero.androidrecorder.data.enums.EnVipType modelCurrentSelectVipTypeGetValue = null;
        boolean modelIsCurrentDiscount = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsShowHalfPayLiveDataGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsLoadingLiveDataGetValue = false;
        boolean modelCurrentPayMethodKeyLiveDataEnPayMethodKeyPAYMETHODALI = false;
        boolean modelCurrentPayMethodKeyLiveDataEnPayMethodKeyPAYMETHODWECHAT = false;
        boolean modelCurrentSelectVipTypeOneMonth = false;
        boolean modelCurrentSelectVipTypeTwoYear = false;

        // 0xed is every bit except 0x2 and 0x10; changes inside the included layouts need no model
        // reads here.
        if ((dirtyFlags & 0xedL) != 0) {

            // 0xc9 is the union of 0xc1 and 0xc8, so the two VIP type constants are read whenever
            // the comparisons or coupon adapters below use them.
            if ((dirtyFlags & 0xc9L) != 0) {

                if (model != null) {
                    // read model.getOneMonthVipType()
                    modelOneMonthVipType = model.getOneMonthVipType();
                    // read model.getTwoYearVipType()
                    modelTwoYearVipType = model.getTwoYearVipType();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> modelIsShowHalfPayLiveData = null;
                java.lang.Boolean modelIsShowHalfPayLiveDataGetValue = null;

                if (model != null) {
                    // read model.getCouponLiveData()
                    modelIsShowHalfPayLiveData = model.getCouponLiveData();
                    // read model.isFromShortcut()
                    modelIsCurrentDiscount = model.isFromShortcut();
                }
                // Points local field 0 at the current coupon LiveData, or at nothing when the
                // model is null. The index must match case 0 in onFieldChange.
                updateLiveDataRegistration(0, modelIsShowHalfPayLiveData);


                // A null LiveData or null value leaves the Boolean null, and safeUnbox then yields
                // false.
                if (modelIsShowHalfPayLiveData != null) {
                    // read model.getCouponLiveData().getValue()
                    modelIsShowHalfPayLiveDataGetValue = modelIsShowHalfPayLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.getCouponLiveData().getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelIsShowHalfPayLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsShowHalfPayLiveDataGetValue);
            }
            // Compares by identity with the two enum constants, so at most one flag is true, and a
            // null pay method leaves both checkboxes unchecked.
            if ((dirtyFlags & 0xc4L) != 0) {
                androidx.lifecycle.LiveData<com.solnero.androidrecorder.data.enums.EnPayMethodKey> modelCurrentPayMethodKeyLiveData = null;
                com.solnero.androidrecorder.data.enums.EnPayMethodKey modelCurrentPayMethodKeyLiveDataGetValue = null;

                if (model != null) {
                    // read model.getPayMethodLiveData()
                    modelCurrentPayMethodKeyLiveData = model.getPayMethodLiveData();
                }
                updateLiveDataRegistration(2, modelCurrentPayMethodKeyLiveData);


                if (modelCurrentPayMethodKeyLiveData != null) {
                    // read model.getPayMethodLiveData().getValue()
                    modelCurrentPayMethodKeyLiveDataGetValue = modelCurrentPayMethodKeyLiveData.getValue();
                }


                // read com.solnero.androidrecorder.data.enums.EnPayMethodKey.PAY_METHOD_ALI == model.getPayMethodLiveData().getValue()
                modelCurrentPayMethodKeyLiveDataEnPayMethodKeyPAYMETHODALI = (modelCurrentPayMethodKeyLiveDataGetValue) == (com.solnero.androidrecorder.data.enums.EnPayMethodKey.PAY_METHOD_ALI);
                // read com.solnero.androidrecorder.data.enums.EnPayMethodKey.PAY_METHOD_WECHAT == model.getPayMethodLiveData().getValue()
                modelCurrentPayMethodKeyLiveDataEnPayMethodKeyPAYMETHODWECHAT = (modelCurrentPayMethodKeyLiveDataGetValue) == (com.solnero.androidrecorder.data.enums.EnPayMethodKey.PAY_METHOD_WECHAT);
            }
            // With a null model all three values are null, so both comparisons are true. With a
            // model but no selected value, both are false.
            if ((dirtyFlags & 0xc8L) != 0) {
                androidx.lifecycle.LiveData<com.solnero.androidrecorder.data.enums.EnVipType> modelCurrentSelectVipType = null;

                if (model != null) {
                    // read model.getVipTypeLiveData()
                    modelCurrentSelectVipType = model.getVipTypeLiveData();
                }
                updateLiveDataRegistration(3, modelCurrentSelectVipType);


                if (modelCurrentSelectVipType != null) {
                    // read model.getVipTypeLiveData().getValue()
                    modelCurrentSelectVipTypeGetValue = modelCurrentSelectVipType.getValue();
                }


                // read model.getVipTypeLiveData().getValue() == model.getOneMonthVipType()
                modelCurrentSelectVipTypeOneMonth = (modelCurrentSelectVipTypeGetValue) == (modelOneMonthVipType);
                // read model.getVipTypeLiveData().getValue() == model.getTwoYearVipType()
                modelCurrentSelectVipTypeTwoYear = (modelCurrentSelectVipTypeGetValue) == (modelTwoYearVipType);
            }
            // safeUnbox turns a missing loading value into false before it reaches bindLoading.
            if ((dirtyFlags & 0xe0L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> modelIsLoadingLiveData = null;
                java.lang.Boolean modelIsLoadingLiveDataGetValue = null;

                if (model != null) {
                    // read model.getLoadingLiveData()
                    modelIsLoadingLiveData = model.getLoadingLiveData();
                }
                updateLiveDataRegistration(5, modelIsLoadingLiveData);


                if (modelIsLoadingLiveData != null) {
                    // read model.getLoadingLiveData().getValue()
                    modelIsLoadingLiveDataGetValue = modelIsLoadingLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.getLoadingLiveData().getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelIsLoadingLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLoadingLiveDataGetValue);
            }
        }
        // Listeners are attached only on a full refresh, because the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x80L) != 0) {

            this.layoutTwoYearVip.setOnClickListener(mCallback6);
            this.layoutOneMonthVip.setOnClickListener(mCallback5);
            this.tvPay.setOnClickListener(mCallback4);
            this.layoutAliPay.setOnClickListener(mCallback3);
            this.layoutWechatPay.setOnClickListener(mCallback2);
        }
        // The two-year layout and tvTwoYear1 to 3 share one selection flag; the one-month layout
        // and tvOneMonth1 to 4 share the other.
        if ((dirtyFlags & 0xc8L) != 0) {

            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSelected(this.layoutTwoYearVip, modelCurrentSelectVipTypeTwoYear);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSelected(this.layoutOneMonthVip, modelCurrentSelectVipTypeOneMonth);
            com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter.bindCouponDiscount(this.tvSelectedVip, modelCurrentSelectVipTypeGetValue, modelOneMonthVipType);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSelected(this.tvTwoYear1, modelCurrentSelectVipTypeTwoYear);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSelected(this.tvTwoYear2, modelCurrentSelectVipTypeTwoYear);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSelected(this.tvTwoYear3, modelCurrentSelectVipTypeTwoYear);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSelected(this.tvOneMonth1, modelCurrentSelectVipTypeOneMonth);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSelected(this.tvOneMonth2, modelCurrentSelectVipTypeOneMonth);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSelected(this.tvOneMonth3, modelCurrentSelectVipTypeOneMonth);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSelected(this.tvOneMonth4, modelCurrentSelectVipTypeOneMonth);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindChecked(this.cbAliPay, modelCurrentPayMethodKeyLiveDataEnPayMethodKeyPAYMETHODALI);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindChecked(this.cbWechatPay, modelCurrentPayMethodKeyLiveDataEnPayMethodKeyPAYMETHODWECHAT);
        }
        // The VIP types come from the 0xc9 group, which covers every bit in 0xc1, so they are
        // always read before these adapters use them.
        if ((dirtyFlags & 0xc1L) != 0) {

            com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter.bindCouponVisibility(this.layoutContent, androidxDatabindingViewDataBindingSafeUnboxModelIsShowHalfPayLiveDataGetValue, modelIsCurrentDiscount);
            com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter.bindVip2Hint(this.tvTwoYear1, modelIsCurrentDiscount, androidxDatabindingViewDataBindingSafeUnboxModelIsShowHalfPayLiveDataGetValue, modelTwoYearVipType);
            com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter.bindVip2HintPrice(this.tvTwoYear2, modelIsCurrentDiscount, androidxDatabindingViewDataBindingSafeUnboxModelIsShowHalfPayLiveDataGetValue, modelTwoYearVipType);
            com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter.bindVip2Price(this.tvTwoYear3, modelIsCurrentDiscount, androidxDatabindingViewDataBindingSafeUnboxModelIsShowHalfPayLiveDataGetValue, modelTwoYearVipType);
            com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter.bindVip1Hint(this.tvOneMonth2, modelIsCurrentDiscount, androidxDatabindingViewDataBindingSafeUnboxModelIsShowHalfPayLiveDataGetValue, modelOneMonthVipType);
            com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter.bindVip1Price(this.tvOneMonth4, modelIsCurrentDiscount, androidxDatabindingViewDataBindingSafeUnboxModelIsShowHalfPayLiveDataGetValue, modelOneMonthVipType);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter.bindLoading(this.ivLoading, androidxDatabindingViewDataBindingSafeUnboxModelIsLoadingLiveDataGetValue);
        }
        // 0xc0 lies inside 0xc1, so modelIsCurrentDiscount has been read whenever this runs. A
        // coupon change (0x1) on its own does not rerun bindVip1Text.
        if ((dirtyFlags & 0xc0L) != 0) {

            com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter.bindVip1Text(this.tvOneMonth1, modelIsCurrentDiscount);
        }
        // The included bindings run their own pending work at the end of every pass, whichever
        // bits were set here.
        executeBindingsOn(includeVIPDetail);
        executeBindingsOn(includeUserComment);
    }
    /**
     * Dispatches clicks by sourceId: 1 selectWeChatPay, 2 selectAliPay, 3 onClickBtnPay, 4
     * selectOneMonthVip, 5 selectTwoYearVip. mModel is read once, so a click with no model set
     * does nothing, and unknown ids are ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.solnero.androidrecorder.module.buy.activity.BasePayModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.selectWeChatPay();
                }
                break;
            }
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.selectAliPay();
                }
                break;
            }
            case 3: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onClickBtnPay();
                }
                break;
            }
            case 4: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.selectOneMonthVip();
                }
                break;
            }
            case 5: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.selectTwoYearVip();
                }
                break;
            }
        }
    }
}
