/*
 * Binds the share-selection layout: it wires eight share buttons to click listeners and shows or
 * hides four images from the view model's getVipStatus LiveData. Each listener carries a fixed
 * source id, and _internalCallbackOnClick maps that id to an EnShareMenuType passed to the current
 * callback. State is shared through mDirtyFlags: 0x1 marks a LiveData change, 0x2 a new callback,
 * 0x4 a new view model and 0x8 a full invalidation. The setters and onFieldChange set bits and
 * request a rebind; executeBindings takes and clears the bits, then updates only the views those
 * bits affect.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.usecase.EnShareMenuType;
import com.solnero.androidrecorder.view.dialog.share.ShareSelectDefaultDialogCallback;

public class DialogShareSelectDefaultBindingImpl extends DialogShareSelectDefaultBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions, with their slot in the bindings array (13 to
     * 18); slots 0 to 12 are the views the layout binds directly.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put pairs a view id with its slot, so mapBindings places the title_share_audio view
        // at bindings[13], which the constructor passes as titleShareAudio.
        sViewsWithIds.put(R.id.title_share_audio, 13);
        sViewsWithIds.put(R.id.flow_share_audio, 14);
        sViewsWithIds.put(R.id.title_share_text, 15);
        sViewsWithIds.put(R.id.flow_share_text, 16);
        sViewsWithIds.put(R.id.divider, 17);
        sViewsWithIds.put(R.id.btn_cancel, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The four images bound to 0 to 12 slots 6, 8, 10 and 12 carry no public field and are only
     * toggled between GONE and VISIBLE in executeBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView8;
    // click listeners of the share buttons
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogShareSelectDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, covering slots 0 through 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogShareSelectDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 here is the local field count: slot 0 is the only observed field, the vip-status
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.view.View) bindings[17]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[14]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        // Views bound by expression are found through tags on them during mapBindings; the tags
        // are cleared afterwards so the views carry no leftover tag.
        this.btnShareAudio.setTag(null);
        this.btnShareLink.setTag(null);
        this.btnSharePdf.setTag(null);
        this.btnSharePrivateLink.setTag(null);
        this.btnShareSrt.setTag(null);
        this.btnShareRecognizeText.setTag(null);
        this.btnShareVideo.setTag(null);
        this.btnShareWord.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 8);
        mCallback6 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        mCallback11 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 7);
        mCallback7 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 5);
        mCallback13 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        // Sets bit 0x8 so that the first executeBindings attaches the click listeners and computes
        // the image visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any earlier bits are dropped; 0x8 alone already
                // selects every update branch in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings rather than running it right away, so several changes in a row
        // share a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x2 from setCallback, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.callback == variableId) {
            setCallback((com.solnero.androidrecorder.view.dialog.share.ShareSelectDefaultDialogCallback) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.view.dialog.share.ShareSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.solnero.androidrecorder.view.dialog.share.ShareSelectDefaultDialogCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 drives no view update in executeBindings; the listeners read mCallback when
            // clicked, so a new callback takes effect on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.view.dialog.share.ShareSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in the 0xd mask, so the next pass registers the new view model's
            // LiveData and recomputes the image visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the LiveData registered in executeBindings, is observed; any other slot
        // returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveData, int fieldId) {
        // A whole-value change sets bit 0x1, which is in the 0xd mask; returning true tells the
        // base class to request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // forwards a click of a share button to the callback with its menu type
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the fixed number given to each listener in the constructor; any id outside 1
        // to 8 falls to default and nothing happens.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // callback
                ShareSelectDefaultDialogCallback callback = mCallback;
                // callback != null
                boolean callbackNotNull = (callback) != (null);

                // With no callback set, the click is dropped silently.
                if (callbackNotNull) {
                    callback.onClickShareToItem(EnShareMenuType.ShareAudioFile);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callback
                ShareSelectDefaultDialogCallback callback = mCallback;
                // callback != null
                boolean callbackNotNull = (callback) != (null);

                if (callbackNotNull) {
                    callback.onClickShareToItem(EnShareMenuType.ShareLink);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // callback
                ShareSelectDefaultDialogCallback callback = mCallback;
                // callback != null
                boolean callbackNotNull = (callback) != (null);

                if (callbackNotNull) {
                    callback.onClickShareToItem(EnShareMenuType.SharePrivateLink);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // callback
                ShareSelectDefaultDialogCallback callback = mCallback;
                // callback != null
                boolean callbackNotNull = (callback) != (null);

                if (callbackNotNull) {
                    callback.onClickShareToItem(EnShareMenuType.ShareVideo);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // callback
                ShareSelectDefaultDialogCallback callback = mCallback;
                // callback != null
                boolean callbackNotNull = (callback) != (null);

                if (callbackNotNull) {
                    callback.onClickShareToItem(EnShareMenuType.ShareWord);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // callback
                ShareSelectDefaultDialogCallback callback = mCallback;
                // callback != null
                boolean callbackNotNull = (callback) != (null);

                if (callbackNotNull) {
                    callback.onClickShareToItem(EnShareMenuType.ShareRecognizeText);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // callback
                ShareSelectDefaultDialogCallback callback = mCallback;
                // callback != null
                boolean callbackNotNull = (callback) != (null);

                if (callbackNotNull) {
                    callback.onClickShareToItem(EnShareMenuType.SharePdf);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // callback
                ShareSelectDefaultDialogCallback callback = mCallback;
                // callback != null
                boolean callbackNotNull = (callback) != (null);

                if (callbackNotNull) {
                    callback.onClickShareToItem(EnShareMenuType.ShareSrt);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set by a setter after this
        // point trigger a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.solnero.androidrecorder.view.dialog.share.ShareSelectViewModel viewModel = mViewModel;
        int visibilityViewModelIsVipViewGONEViewVISIBLE = 0;
        // viewModel.isVip()
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsVip = null;
        // safeUnbox(viewModel.isVip().getValue())
        boolean viewModelIsVipBoolean = false;
        // viewModel.isVip().getValue()
        java.lang.Boolean viewModelIsVipValue = null;

        // 0xd is 0x1, 0x4 and 0x8 together: a LiveData change, a new view model or a full
        // invalidation all recompute the visibility.
        if ((dirtyFlags & 0xdL) != 0) {

                // A null view model leaves viewModelIsVip null, so the registration below clears
                // slot 0 and the images end up VISIBLE.
                if (viewModel != null) {
                    // viewModel.isVip()
                    viewModelIsVip = viewModel.getVipStatus();
                }
                // Registers slot 0 on the current LiveData, replacing any earlier one, so values
                // from a replaced view model no longer trigger rebinds.
                updateLiveDataRegistration(0, viewModelIsVip);

                if (viewModelIsVip != null) {
                    // viewModel.isVip().getValue()
                    viewModelIsVipValue = viewModelIsVip.getValue();
                }
                // safeUnbox(viewModel.isVip().getValue())
                viewModelIsVipBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsVipValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelIsVipBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // viewModel.isVip() ? View.GONE : View.VISIBLE
                visibilityViewModelIsVipViewGONEViewVISIBLE = (viewModelIsVipBoolean) ? (View.GONE) : (View.VISIBLE);
        }
        // The listener objects are final, so they only need attaching when 0x8 is set, which
        // invalidateAll guarantees on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnShareAudio.setOnClickListener(mCallback4);
            this.btnShareLink.setOnClickListener(mCallback6);
            this.btnSharePdf.setOnClickListener(mCallback11);
            this.btnSharePrivateLink.setOnClickListener(mCallback7);
            this.btnShareSrt.setOnClickListener(mCallback12);
            this.btnShareRecognizeText.setOnClickListener(mCallback10);
            this.btnShareVideo.setOnClickListener(mCallback13);
            this.btnShareWord.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // All four images take the same value; they are updated only when a bit in 0xd was
            // set.
            this.mboundView10.setVisibility(visibilityViewModelIsVipViewGONEViewVISIBLE);
            this.mboundView12.setVisibility(visibilityViewModelIsVipViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(visibilityViewModelIsVipViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(visibilityViewModelIsVipViewGONEViewVISIBLE);
        }
    }
}
