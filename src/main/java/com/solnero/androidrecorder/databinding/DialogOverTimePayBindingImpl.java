/*
 * Keeps the over-time payment dialog's views in step with two variables, an OverTimePayDialog and
 * a BasePayModel, and turns clicks on its controls into calls on them. Each setter, and each
 * change in an observed LiveData, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings later takes those bits, re-reads only the values whose bits are set,
 * re-registers the LiveData it watches in slots 0 to 5, and pushes results to the views through
 * the binding adapters. Bit 0x100, set by invalidateAll, makes every part run, including the
 * one-time attaching of click listeners. Clicks reach _internalCallbackOnClick by listener id and
 * go to whichever dialog or model is set at that moment.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.bindingadapter.DataBindingAdapter;
import com.solnero.androidrecorder.bindingadapter.PayActivityBindingAdapter;
import com.solnero.androidrecorder.bindingadapter.TimeAdapter;
import com.solnero.androidrecorder.bindingadapter.ViewThrottleBindingAdapter;
import com.solnero.androidrecorder.data.enums.EnPayMethodKey;
import com.solnero.androidrecorder.data.enums.EnVipType;
import com.solnero.androidrecorder.module.buy.activity.BasePayModel;
import com.solnero.androidrecorder.module.buy.activity.OverTimePayDialog;

public class DialogOverTimePayBindingImpl extends DialogOverTimePayBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions to slots 19 to 24 of the array
     * mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_select_product, 19);
        sViewsWithIds.put(R.id.tv_forever_vip_1, 20);
        sViewsWithIds.put(R.id.space_forever_vip, 21);
        sViewsWithIds.put(R.id.layout_bottom, 22);
        sViewsWithIds.put(R.id.iv_wechat_pay, 23);
        sViewsWithIds.put(R.id.iv_ali_pay, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mWechatListener;
    @Nullable
    private final android.view.View.OnClickListener mOpenVipListener;
    @Nullable
    private final android.view.View.OnClickListener mAliListener;
    @Nullable
    private final android.view.View.OnClickListener mTwoYearsListener;
    @Nullable
    private final android.view.View.OnClickListener mCloseListener;
    @Nullable
    private final android.view.View.OnClickListener mOneMonthListener;

    /**
     * mapBindings walks root and returns a 25-slot view array, with slot 0 the root itself and the
     * other slots placed by the layout and sViewsWithIds.
     */
    public DialogOverTimePayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private DialogOverTimePayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observer slots, one per LiveData that onFieldChange handles (0 to
        // 5). Each cast must match the view found at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Space) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // These views were located during mapBindings through their tags. Each tag is cleared once
        // the view is found.
        this.cIcon.setTag(null);
        this.flTwoYears.setTag(null);
        this.flOneMonth.setTag(null);
        this.tvBtnOpenVip.setTag(null);
        this.iwAli.setTag(null);
        this.iwWechat.setTag(null);
        this.ivPromotionCorner.setTag(null);
        this.layoutAliPay.setTag(null);
        this.layoutWechatPay.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvTwoYearsHint.setTag(null);
        this.tvTwoYearsTitle.setTag(null);
        this.tvTwoYearsDialogHint.setTag(null);
        this.tvOneMonthTitle.setTag(null);
        this.tvOneMonthPrice.setTag(null);
        this.tvOneMonthLabel.setTag(null);
        this.tvOneMonthDialogHint.setTag(null);
        this.tvRemainingTime.setTag(null);
        this.tvHintTitle.setTag(null);
        // Records this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // listeners
        mWechatListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        // Each number is the sourceId that _internalCallbackOnClick switches on: 1 close, 2 one
        // month, 3 two years, 4 Wechat, 5 Ali, 6 open VIP.
        mOpenVipListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 6);
        mAliListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 5);
        mTwoYearsListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        mCloseListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        mOneMonthListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        // Replaces the initial all-ones dirty value with 0x100 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed. 0x100 alone is enough because every mask tested in
                // executeBindings includes it, so every read and view update runs.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x100 left by the constructor until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setDialog((com.solnero.androidrecorder.module.buy.activity.OverTimePayDialog) variable);
        }
        else if (BR.payModel == variableId) {
            setPayModel((com.solnero.androidrecorder.module.buy.activity.BasePayModel) variable);
        }
        else {
            // An unknown id returns false, telling the caller that this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.solnero.androidrecorder.module.buy.activity.OverTimePayDialog dialog) {
        this.mDialog = dialog;
        synchronized(this) {
            // 0x40 is in the masks 0x14a, 0x142 and 0x148, so a new dialog has its two LiveData
            // values re-read and re-observed. tvHintTitle and tvRemainingTime are refreshed, while
            // the payModel-driven views are left alone.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    @Override
    public void setPayModel(@Nullable com.solnero.androidrecorder.module.buy.activity.BasePayModel payModel) {
        this.mPayModel = payModel;
        synchronized(this) {
            // 0x80 is in 0x1b5 and in all five payModel sub-masks, so a new model re-reads every
            // payModel value and rebinds selection, pay method, promotion and price views.
            // Listeners are not reattached, but they read mPayModel when clicked, so they use the
            // new model.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.payModel);
        super.requestRebind();
    }

    /**
     * Called when a LiveData in one of the six slots changes. Returning true asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration. For example, 1 is
        // dialog.getCanDismissData() and 0 is payModel.getCouponLiveData().
        switch (localFieldId) {
            case 0 :
                return onPrimaryFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onPayMethodChanged((androidx.lifecycle.MutableLiveData<com.solnero.androidrecorder.data.enums.EnPayMethodKey>) object, fieldId);
            case 3 :
                return onRemainingTimeChanged((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 4 :
                return onVipTypeChanged((androidx.lifecycle.MutableLiveData<com.solnero.androidrecorder.data.enums.EnVipType>) object, fieldId);
            case 5 :
                return onFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets its one bit only when fieldId is BR._all and returns false
     * otherwise, so nothing is rebound. Slot-to-bit map: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4
     * to 0x10, 5 to 0x20.
     */
    private boolean onPrimaryFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> primaryFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPayMethodChanged(androidx.lifecycle.MutableLiveData<com.solnero.androidrecorder.data.enums.EnPayMethodKey> payMethod, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onRemainingTimeChanged(androidx.lifecycle.MutableLiveData<java.lang.Long> remainingTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onVipTypeChanged(androidx.lifecycle.MutableLiveData<com.solnero.androidrecorder.data.enums.EnVipType> vipType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the same lock the setters use. A change arriving
        // mid-bind therefore sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once, so the whole pass works with one dialog and one model even if a setter runs
        // meanwhile.
        OverTimePayDialog dialog = mDialog;
        BasePayModel payModel = mPayModel;
        // These defaults stand when the dialog, the model or a LiveData value is null. safeUnbox
        // turns a null Boolean into false and a null Long into 0.
        boolean dialogFlagValue = false;
        long remainingTimeValue = 0L;
        boolean payModelFlagValue = false;
        boolean priceFlag = false;
        boolean payMethodAli = false;
        boolean payMethodWechat = false;
        boolean oneMonthSelected = false;
        boolean twoYearsSelected = false;
        boolean showPromotionValue = false;
        EnVipType vipTypeOneMonth = null;
        EnVipType vipTypeTwoYears = null;

        // 0x14a is 0x100|0x40|0x8|0x2: a full bind, a new dialog, or a change in either dialog
        // LiveData.
        if ((dirtyFlags & 0x14aL) != 0) {
            // Worked case: a change on slot 1 sets 0x2. Since 0x2 & 0x142 is nonzero and 0x2 &
            // 0x148 is zero, only this read and the tvHintTitle update run on the dialog side.
            if ((dirtyFlags & 0x142L) != 0) {
                LiveData<Boolean> dialogFlag = null;
                if (dialog != null) {
                    // read dialog.getCanDismissData()
                    dialogFlag = dialog.getCanDismissData();
                }
                // Registering again on each pass moves the observer to the current dialog's
                // LiveData. Passing null when there is no dialog drops the earlier observation in
                // slot 1.
                updateLiveDataRegistration(1, dialogFlag);
                dialogFlagValue = ViewDataBinding.safeUnbox(dialogFlag != null ? dialogFlag.getValue() : null);
            }
            if ((dirtyFlags & 0x148L) != 0) {
                LiveData<Long> remainingTime = null;
                if (dialog != null) {
                    // read dialog.getRemainingTimeData()
                    remainingTime = dialog.getRemainingTimeData();
                }
                updateLiveDataRegistration(3, remainingTime);
                remainingTimeValue = ViewDataBinding.safeUnbox(remainingTime != null ? remainingTime.getValue() : null);
            }
        }
        // 0x1b5 is 0x100|0x80 plus the payModel slot bits 0x1, 0x4, 0x10 and 0x20.
        if ((dirtyFlags & 0x1b5L) != 0) {
            // 0x191 is the union of 0x190 and 0x181, the only masks whose blocks use these two vip
            // types. They are therefore read on every pass that uses them.
            if ((dirtyFlags & 0x191L) != 0 && payModel != null) {
                // read payModel.oneMonthVipType and payModel.twoYearVipType
                vipTypeOneMonth = payModel.getOneMonthVipType();
                vipTypeTwoYears = payModel.getTwoYearVipType();
            }
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<Boolean> payModelFlag = null;
                if (payModel != null) {
                    // read payModel.getCouponLiveData()
                    payModelFlag = payModel.getCouponLiveData();
                    // isFromShortcut is a plain getter with no observer. It is re-read only when
                    // slot 0, the model or a full bind is dirty.
                    priceFlag = payModel.isFromShortcut();
                }
                updateLiveDataRegistration(0, payModelFlag);
                payModelFlagValue = ViewDataBinding.safeUnbox(payModelFlag != null ? payModelFlag.getValue() : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<EnPayMethodKey> payMethod = null;
                if (payModel != null) {
                    // read payModel.getPayMethodLiveData()
                    payMethod = payModel.getPayMethodLiveData();
                }
                updateLiveDataRegistration(2, payMethod);
                EnPayMethodKey payMethodValue = payMethod != null ? payMethod.getValue() : null;
                // A null model, LiveData or value leaves both false, so neither pay icon is
                // checked.
                payMethodAli = payMethodValue == EnPayMethodKey.PAY_METHOD_ALI;
                payMethodWechat = payMethodValue == EnPayMethodKey.PAY_METHOD_WECHAT;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<EnVipType> vipType = null;
                if (payModel != null) {
                    // read payModel.getVipTypeLiveData()
                    vipType = payModel.getVipTypeLiveData();
                }
                updateLiveDataRegistration(4, vipType);
                EnVipType vipTypeValue = vipType != null ? vipType.getValue() : null;
                // Compared by identity with the two vip type objects the model returned above.
                oneMonthSelected = vipTypeValue == vipTypeOneMonth;
                twoYearsSelected = vipTypeValue == vipTypeTwoYears;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Boolean> showPromotion = null;
                if (payModel != null) {
                    // read payModel.getShowPromotion()
                    showPromotion = payModel.getShowPromotion();
                }
                updateLiveDataRegistration(5, showPromotion);
                showPromotionValue = ViewDataBinding.safeUnbox(showPromotion != null ? showPromotion.getValue() : null);
            }
        }

        // Listeners are attached only on a full bind. They hold this binding rather than a model,
        // so they stay valid across setDialog and setPayModel.
        if ((dirtyFlags & 0x100L) != 0) {
            ViewThrottleBindingAdapter.bindThrottledClick(this.cIcon, mCloseListener);
            this.flTwoYears.setOnClickListener(mTwoYearsListener);
            this.flOneMonth.setOnClickListener(mOneMonthListener);
            ViewThrottleBindingAdapter.bindThrottledClick(this.tvBtnOpenVip, mOpenVipListener);
            this.layoutAliPay.setOnClickListener(mAliListener);
            this.layoutWechatPay.setOnClickListener(mWechatListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            DataBindingAdapter.bindSelected(this.flTwoYears, twoYearsSelected);
            DataBindingAdapter.bindSelected(this.flOneMonth, oneMonthSelected);
            DataBindingAdapter.bindSelected(this.tvTwoYearsHint, twoYearsSelected);
            DataBindingAdapter.bindSelected(this.tvTwoYearsTitle, twoYearsSelected);
            // Each dialog hint gets both a hint color and the selected state from the same flag.
            PayActivityBindingAdapter.bindOverTimePayHintColor(this.tvTwoYearsDialogHint, twoYearsSelected);
            DataBindingAdapter.bindSelected(this.tvTwoYearsDialogHint, twoYearsSelected);
            DataBindingAdapter.bindSelected(this.tvOneMonthTitle, oneMonthSelected);
            DataBindingAdapter.bindSelected(this.tvOneMonthPrice, oneMonthSelected);
            DataBindingAdapter.bindSelected(this.tvOneMonthLabel, oneMonthSelected);
            PayActivityBindingAdapter.bindOverTimePayHintColor(this.tvOneMonthDialogHint, oneMonthSelected);
            DataBindingAdapter.bindSelected(this.tvOneMonthDialogHint, oneMonthSelected);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            DataBindingAdapter.bindChecked(this.iwAli, payMethodAli);
            DataBindingAdapter.bindChecked(this.iwWechat, payMethodWechat);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            PayActivityBindingAdapter.bindPromotionCorner(this.ivPromotionCorner, showPromotionValue);
        }
        // These four depend on the slot 0 flag, isFromShortcut and the vip types, all read under
        // 0x181 or its superset 0x191.
        if ((dirtyFlags & 0x181L) != 0) {
            PayActivityBindingAdapter.bindVip2Hint(this.tvTwoYearsHint, priceFlag, payModelFlagValue, vipTypeTwoYears);
            PayActivityBindingAdapter.bindDialogVip2Hint(this.tvTwoYearsDialogHint, payModelFlagValue);
            PayActivityBindingAdapter.bindVip1Price(this.tvOneMonthPrice, priceFlag, payModelFlagValue, vipTypeOneMonth);
            PayActivityBindingAdapter.bindDialogVip1Hint(this.tvOneMonthDialogHint, payModelFlagValue);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            // Shows 0 when the dialog or its LiveData value is null.
            TimeAdapter.bindRecorderTimeCurrent(this.tvRemainingTime, remainingTimeValue);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            PayActivityBindingAdapter.bindOverTimePayTitle(this.tvHintTitle, dialogFlagValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // mDialog and mPayModel are read at click time. If the one needed is null, the click does
        // nothing.
        switch (sourceId) {
            case 1: {
                OverTimePayDialog dialog = mDialog;
                if (dialog != null) {
                    dialog.showLeaveConfirm();
                }
                break;
            }
            case 2: {
                BasePayModel payModel = mPayModel;
                if (payModel != null) {
                    payModel.selectOneMonthVip();
                }
                break;
            }
            case 3: {
                BasePayModel payModel = mPayModel;
                if (payModel != null) {
                    payModel.selectTwoYearVip();
                }
                break;
            }
            case 4: {
                BasePayModel payModel = mPayModel;
                if (payModel != null) {
                    payModel.selectWeChatPay();
                }
                break;
            }
            case 5: {
                BasePayModel payModel = mPayModel;
                if (payModel != null) {
                    payModel.selectAliPay();
                }
                break;
            }
            case 6: {
                BasePayModel payModel = mPayModel;
                if (payModel != null) {
                    payModel.onClickBtnPay();
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
