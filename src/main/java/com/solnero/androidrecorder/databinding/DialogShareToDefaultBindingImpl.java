/*
 * Builds the data-bound share dialog and routes clicks on its four share buttons to a
 * ShareToAppSelectDialogCallback as EnShareMenuType values. The constructor collects the views
 * through mapBindings and creates four click listeners, each tagged with a source id from 1 to 4.
 * Only invalidateAll sets the dirty bit that executeBindings tests, so the listeners are attached
 * once per full invalidation. A click reports back through _internalCallbackOnClick, which reads
 * the current callback at that moment. A later setCallback therefore takes effect without
 * re-attaching the listeners.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class DialogShareToDefaultBindingImpl extends DialogShareToDefaultBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expressions to their slots in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title and the cancel button take slots 5 and 6, after the root in slot 0 and the
        // four tagged share buttons in slots 1 to 4.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.btn_cancel, 6);
    }


    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener weChatListener;
    @Nullable
    private final android.view.View.OnClickListener qqListener;
    @Nullable
    private final android.view.View.OnClickListener moreListener;
    @Nullable
    private final android.view.View.OnClickListener friendsListener;

    public DialogShareToDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 7 slots, one for each view that this binding exposes or keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogShareToDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the base constructor, so slot 6 is the
        // cancel image and slot 5 the title. A local field count of 0 means no observable objects
        // are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views, so the tags are free for
        // other use.
        this.btnShareWechat.setTag(null);
        this.btnShareQq.setTag(null);
        this.btnShareMore.setTag(null);
        this.btnShareCopy.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        weChatListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        qqListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        moreListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        friendsListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        // Sets the initial dirty bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bit set by setCallback is dropped and only 0x4
                // remains.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from setCallback, counts as pending work even though
            // executeBindings acts only on 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for a variable id this layout does not declare. A value of the wrong type
        // fails the cast with a ClassCastException.
        if (BR.callback == variableId) {
            setCallback((com.solnero.androidrecorder.view.dialog.share.ShareToAppSelectDialogCallback) variable);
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
    public void setCallback(@Nullable com.solnero.androidrecorder.view.dialog.share.ShareToAppSelectDialogCallback Callback) {
        // The new callback is read at click time. The 0x1 bit it sets is not tested by
        // executeBindings, so the rebind it requests leaves the listeners as they are.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.view.dialog.share.ShareSelectViewModel ViewModel) {
        // Stored only: no dirty bit is set, no change is notified and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them under the same lock, so a change made while binding runs
        // stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x4 comes only from invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnShareWechat.setOnClickListener(this.friendsListener);
            this.btnShareQq.setOnClickListener(this.moreListener);
            this.btnShareMore.setOnClickListener(this.qqListener);
            this.btnShareCopy.setOnClickListener(this.weChatListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.solnero.androidrecorder.view.dialog.share.ShareToAppSelectDialogCallback mCallbackOnClickItem2 = mCallback;
        // callback != null
        boolean mCallbackJavaLangObjectNull = (mCallbackOnClickItem2) != (null);
        // Reads the callback into a local first, so a concurrent setCallback(null) cannot take
        // effect between the null check and the call. A sourceId outside 1 to 4, or a null
        // callback, makes the click do nothing.
        switch (sourceId) {
            case 1:
                if (mCallbackJavaLangObjectNull) {
                    mCallbackOnClickItem2.onClickShareItem(com.solnero.androidrecorder.data.usecase.EnShareMenuType.ShareWeChat);
                }
                break;
            case 2:
                if (mCallbackJavaLangObjectNull) {
                    mCallbackOnClickItem2.onClickShareItem(com.solnero.androidrecorder.data.usecase.EnShareMenuType.ShareQQ);
                }
                break;
            case 3:
                if (mCallbackJavaLangObjectNull) {
                    mCallbackOnClickItem2.onClickShareItem(com.solnero.androidrecorder.data.usecase.EnShareMenuType.ShareFriends);
                }
                break;
            case 4:
                if (mCallbackJavaLangObjectNull) {
                    mCallbackOnClickItem2.onClickShareItem(com.solnero.androidrecorder.data.usecase.EnShareMenuType.ShareMore);
                }
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
