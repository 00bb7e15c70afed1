/*
 * Implements the file-operation dialog binding. The constructor maps six views out of the inflated
 * tree, creates four click callbacks numbered 1 to 4 and marks the binding dirty. The first
 * executeBindings pass then attaches those callbacks to the image and the three option texts. A
 * click comes back through _internalCallbackOnClick, which reads the current model and calls the
 * method chosen by the callback number. Dirty bits guarded by synchronized(this) record what still
 * needs binding between setModel or invalidateAll and the next executeBindings.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class DialogFileOperateSelectBindingImpl extends DialogFileOperateSelectBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only textView4 is mapped by ID, into slot 5; mapBindings fills the other slots from the
        // layout itself.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView4, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogFileOperateSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array. Slot 0 is the FrameLayout root, 1 the image, 2 to 4
        // the second, third and first texts, and 5 textView4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogFileOperateSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced by 0x2, the only
                // bit executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.solnero.androidrecorder.module.main.dialog.FileOperateSelectModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any variable ID other than model, so callers can see that this
            // layout does not declare that variable.
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.solnero.androidrecorder.module.main.dialog.FileOperateSelectModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings does not test it. The listeners look up
            // mModel at click time, so a new model takes effect without rebinding any view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change
        // notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing the flags under the lock means a setModel that runs during
            // the pass sets fresh bits and queues its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstText.setOnClickListener(mCallback4);
            this.secondText.setOnClickListener(mCallback2);
            this.thirdText.setOnClickListener(mCallback3);
            this.imageView.setOnClickListener(mCallback1);
        }
    }

    // Dispatches a click from one of the bound views to the model, by callback id.
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.solnero.androidrecorder.module.main.dialog.FileOperateSelectModel model = mModel;

        // The model is read once into a local, and a null model makes the click a no-op. The
        // mapping is 4 firstText cutAudio, 2 secondText renameAudio, 3 thirdText deleteAudio, and
        // 1 image dismissDialog.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            switch(sourceId) {
                case 4: {
                    model.cutAudio();
                    break;
                }
                case 2: {
                    model.renameAudio();
                    break;
                }
                case 3: {
                    model.deleteAudio();
                    break;
                }
                case 1: {
                    model.dismissDialog();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
