/*
 * Fills one video row of a list from a video object. The adapter hands the video in through
 * setVideo or setVariable, which marks a dirty bit and asks for a rebind. executeBindings later
 * copies the video's name, its formatted duration, its width-by-height text and its cover image
 * into the row's views. Dirty bits in mDirtyFlags, read and written under the object's lock, are
 * the state the setters and executeBindings share: 0x2 means rebind everything and 0x1 means the
 * video changed.
 */
package com.solnero.androidhudunvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidhudunvideo.BR;
import com.solnero.androidhudunvideo.R;

/**
 * Binds adapter_video: the views its callers use, found by id, and the variables they set.
 */
public class AdapterVideoBindingImpl extends AdapterVideoBinding {

    /**
     * Maps each view id that callers need to its slot in the array mapBindings returns. Slot 0 is
     * the root, and slots 7 to 9 hold views that are not in this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ico_dot, 1);
        sViewsWithIds.put(R.id.iv_compress, 2);
        sViewsWithIds.put(R.id.iv_resource_menu, 3);
        sViewsWithIds.put(R.id.iv_resource_select, 4);
        sViewsWithIds.put(R.id.layout_content, 5);
        sViewsWithIds.put(R.id.tv_resolution, 6);
    }

    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public AdapterVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, the six ids in sViewsWithIds, and the three views read into
        // mboundView7 to mboundView9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private AdapterVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // These three views exist only to receive the video's name, duration and cover in
        // executeBindings, so they are kept private here rather than exposed as fields.
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so that a later lookup from the root finds it.
        setRootTag(root);
        // Marks everything dirty so the first pass runs. Until a video is set, that pass finds
        // none and leaves the views as inflated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR, so any earlier bits are replaced by the single rebind-all
            // bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.video is accepted. Any other id returns false, which tells a generic caller this
        // layout has no such variable.
        if (BR.video == variableId) {
            setVideo((Object) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVideo(@Nullable Object video) {
        this.mVideo = video;
        synchronized(this) {
            // The bit is ORed in so that a 0x2 still pending from invalidateAll is kept. A later
            // pass then sees 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the video property are told of the change before the rebind is requested.
        notifyPropertyChanged(BR.video);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The row's name, length, resolution and cover come from the video the adapter sets.
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setVideo that arrives during
            // this pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // setVideo accepts any Object, but this cast needs a Video, so the adapter must pass one.
        com.solnero.androidhudunvideo.model.entity.Video video = (com.solnero.androidhudunvideo.model.entity.Video) mVideo;
        // Either bit under mask 0x3 triggers the update. With a null video nothing is written, and
        // the views keep whatever they showed before.
        if ((dirtyFlags & 0x3L) != 0 && video != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, video.getName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, com.welbetec.framekt.util.FormatUtil.INSTANCE.formatDuration(video.getDuration()));
            // For example, a video 1920 wide and 1080 high shows as 1920x1080.
            androidx.databinding.adapters.TextViewBindingAdapter.setText((android.widget.TextView) this.tvResolution, video.getWidth() + "x" + video.getHeight());
            com.solnero.androidhudunvideo.view.binding.ImageViewAdapterKt.loadBackgroundBitmap(this.mboundView9, video.getPath());
        }
    }
}
