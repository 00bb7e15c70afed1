/*
 * Connects the audio editor layout to a player settings view model, marking one of six option
 * views as selected to match the model's speed index. The dialog model setter and changes to the
 * model's speed observable record bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under a lock, reads the current index and passes a selected or unselected
 * flag for each of the six views to DataBindingAdapter.bindSeekSelected. The remaining views are
 * only located and handed to the base class. Every access to mDirtyFlags synchronizes on this
 * binding.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;

public class ActivityAudioEditorBindingImpl extends ActivityAudioEditorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 7 to 52 by view id; slots 0 to 6 hold the root and the six option views, which
     * are not in this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // 0x1: selected index field, 0x2: waveViewModel, 0x4: playerSetDialogViewModel, 0x8: invalidate all
    private long mDirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_bar, 7);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.wave_view, 8);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.scope_view, 9);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_start_time, 10);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_end_time, 11);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.ctl, 12);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_opera_st_title, 13);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_opera_reduce_start_time, 14);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_opera_add_start_time, 15);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_opera_add_start_time, 16);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_set_play_current_start_time, 17);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_opera_et_title, 18);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_opera_reduce_end_time, 19);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_opera_add_end_time, 20);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_opera_add_end_time, 21);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_set_play_current_end_time, 22);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_mode_title, 23);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_checkbox_save_select_part, 24);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_checkbox_del_select_part, 25);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_volume_title, 26);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.seek_bar_volume, 27);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_volume, 28);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_speed_title, 29);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.ll_speed, 30);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.speed_seek, 31);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_time_title, 32);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_time, 33);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_audition, 34);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_fadein_title, 35);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.seek_bar_fadein, 36);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_fadein, 37);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_fadein_question_mark, 38);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_fadeout_title, 39);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.seek_bar_fadeout, 40);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_crop_fadeout, 41);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_fadeout_question_mark, 42);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_tips, 43);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_cancel, 44);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_cut, 45);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.layout_play, 46);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.seek_bar, 47);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_play_time, 48);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_play_duration, 49);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_fast_backward, 50);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_play, 51);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_fast_forward, 52);
    }

    public ActivityAudioEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 53 slots cover indices 0 to 52, all of which are read by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private ActivityAudioEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields tracked, and local field 0 is the speed index.
        // The title bar include at slot 7 is wrapped in its own binding only if its view was
        // found, otherwise null is passed.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (com.solnero.androidrecorder.view.player.AudioPlayButton) bindings[51]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (com.solnero.androidrecorder.view.audio.scopeview.ScopeView) bindings[9]
            , (android.widget.SeekBar) bindings[47]
            , (android.widget.SeekBar) bindings[36]
            , (android.widget.SeekBar) bindings[40]
            , (android.widget.SeekBar) bindings[27]
            , (com.solnero.androidrecorder.view.text.PlayerSpeedView) bindings[31]
            , bindings[7] != null ? com.solnero.androidrecorder.databinding.LayoutEditTitleBarBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[43]
            , (com.solnero.androidrecorder.view.volume.AudioCropView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 1 to 6, held as view1 to view6, are the option views for indices 0 to 5, in that
        // order; their tags are cleared once each view is held.
        this.view1.setTag(null);
        this.view2.setTag(null);
        this.view3.setTag(null);
        this.view4.setTag(null);
        this.view5.setTag(null);
        this.view6.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // Marks everything dirty so the option views are filled on the first pass even if no model
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8, which passes the 0xd mask in executeBindings so all six option
                // views are refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidate-all bit, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare; the layout variable named viewModel
        // is served by the PlayerSetDialogViewModel setter, and a value of the wrong type fails at
        // the cast.
        boolean variableSet = true;
        if (BR.waveViewModel == variableId) {
            setWaveViewModel((com.solnero.androidrecorder.module.record.activity.WaveViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setPlayerSetDialogViewModel((com.solnero.androidrecorder.view.dialog.PlayerSetDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWaveViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel) {
        this.mWaveViewModel = waveViewModel;
    }
    @Override
    public void setPlayerSetDialogViewModel(@Nullable com.solnero.androidrecorder.view.dialog.PlayerSetDialogViewModel playerSetDialogViewModel) {
        this.mPlayerSetDialogViewModel = playerSetDialogViewModel;
        synchronized(this) {
            // Bit 0x4 is set under the lock before requestRebind, so the next pass re-reads the
            // speed observable from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the speed observable registered in executeBindings, is handled; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeObservableField((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObservableField(androidx.databinding.ObservableField<java.lang.Integer> ObservableField, int fieldId) {
        // Acts only on whole-object notices: the 0x1 bit makes the next pass recompute the
        // selection, and returning true asks for that pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a speed change that arrives during
        // the update sets new bits for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isOption0Selected = false;
        boolean isOption5Selected = false;
        boolean isOption2Selected = false;
        boolean isOption3Selected = false;
        boolean isOption4Selected = false;
        com.solnero.androidrecorder.view.dialog.PlayerSetDialogViewModel playerSetDialogViewModel = mPlayerSetDialogViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> playerSetDialogViewModelSelectedIndex = null;
        int selectedIndex = 0;
        java.lang.Integer playerSetDialogViewModelSelectedIndexGet = null;
        boolean isOption1Selected = false;

        // 0xd covers bits 0x1, 0x4 and 0x8: a changed speed value, a new dialog model, or a full
        // refresh. Bit 0x2 lies outside this mask, so flags of 0x2 alone leave the option views
        // untouched.
        if ((dirtyFlags & 0xdL) != 0) {



                if (playerSetDialogViewModel != null) {
                    playerSetDialogViewModelSelectedIndex = playerSetDialogViewModel.getPlayerSpeed();
                }
                // Moves the listener for local field 0 to the current model's speed observable, or
                // drops it when there is no model.
                updateRegistration(0, playerSetDialogViewModelSelectedIndex);


                if (playerSetDialogViewModelSelectedIndex != null) {
                    playerSetDialogViewModelSelectedIndexGet = playerSetDialogViewModelSelectedIndex.get();
                }


                // safeUnbox turns a null Integer into 0, so a missing model or value selects
                // option 0.
                selectedIndex = androidx.databinding.ViewDataBinding.safeUnbox(playerSetDialogViewModelSelectedIndexGet);
                // Exactly one flag is true when the index is 0 to 5. For example, an index of 3
                // sets only isOption3Selected, so view4 gets true and the other five get false; an
                // index outside 0 to 5 leaves all six false.
                isOption2Selected = selectedIndex == 2;
                isOption3Selected = selectedIndex == 3;
                isOption4Selected = selectedIndex == 4;
                isOption0Selected = selectedIndex == 0;
                isOption5Selected = selectedIndex == 5;
                isOption1Selected = selectedIndex == 1;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // All six views receive their flag on each pass, including false for those not
            // selected, so the order of calls does not matter.
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.view1, isOption0Selected);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.view2, isOption1Selected);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.view3, isOption2Selected);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.view4, isOption3Selected);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.view5, isOption4Selected);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.view6, isOption5Selected);
        }
    }
}
