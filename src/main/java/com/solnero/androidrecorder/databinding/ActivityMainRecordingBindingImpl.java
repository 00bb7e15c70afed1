/*
 * Binds the main screen's navigation bar to a MainViewModel held in the viewModel variable.
 * Changes arrive by three routes, each setting a bit in mDirtyFlags: invalidateAll, setViewModel,
 * and onFieldChange for the two observed LiveData values. executeBindings later copies and clears
 * the flags under the same lock and recomputes only the parts whose bits are set: visibility of
 * the divider and bar from visibleFlag, and styling of the four tab icons and texts from tabIndex.
 * LiveData registration slots 0 and 1 match the two cases in onFieldChange.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class ActivityMainRecordingBindingImpl extends ActivityMainRecordingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout IDs to slots 11 to 17 of the bindings array that mapBindings fills; slots 0
        // to 10 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_1, 11);
        sViewsWithIds.put(R.id.nav_2, 12);
        sViewsWithIds.put(R.id.nav_3, 13);
        sViewsWithIds.put(R.id.nav_4, 14);
        sViewsWithIds.put(R.id.view_pager, 15);
        sViewsWithIds.put(R.id.btn_float_vip, 16);
        sViewsWithIds.put(R.id.btn_float_vip_close, 17);
    }

    public ActivityMainRecordingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, one slot for each index from 0 to 17 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMainRecordingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching registration slot 0 for visibleFlag
        // and slot 1 for tabIndex; the casts fix which slot feeds which field, so slot numbers
        // here and in sViewsWithIds must stay in step.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.solnero.androidrecorder.view.viewpager.IndexViewPager) bindings[15]
            );
        // Clears the tag on each of the eleven views taken from slots 0 to 10, the ones not listed
        // in sViewsWithIds.
        this.navDivider.setTag(null);
        this.navBar.setTag(null);
        this.navIcon1.setTag(null);
        this.navIcon2.setTag(null);
        this.navIcon3.setTag(null);
        this.navIcon4.setTag(null);
        this.rootLayout.setTag(null);
        this.navText1.setTag(null);
        this.navText2.setTag(null);
        this.navText3.setTag(null);
        this.navText4.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x8 so the first executeBindings computes both visibility and tab
        // styling even before a view model is set; with a null view model the bar and divider
        // become GONE and tab 0 is treated as current.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x8 alone lies in both masks 0xd and 0xe, so
                // every expression is recomputed on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including 0x8 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false and leaves the
        // binding untouched, while a value of the wrong type would fail in the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.main.activity.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.main.activity.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model makes the next pass re-read both
            // LiveData objects and re-register slots 0 and 1 to them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; ids other than 0 and 1
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onRecordingStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTabIndexChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onRecordingStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> RecordingState, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1 and returns true, telling the base class
        // a rebind is needed; any other field ID returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTabIndexChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> TabIndex, int fieldId) {
        // Same rule as for visibleFlag, but it marks bit 0x2, so only the tab branch of
        // executeBindings reruns.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags in one locked step, so a change arriving
            // during the rest of this method sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean RecordingStateGetValue = null;
        com.solnero.androidrecorder.module.main.activity.MainViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxRecordingState = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveDataRecordingState = null;
        boolean tabIndexGetValueInt3 = false;
        androidx.lifecycle.LiveData<java.lang.Integer> liveDataTabIndex = null;
        boolean tabIndexGetValueInt1 = false;
        java.lang.Integer tabIndexGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxTabIndex = 0;
        int androidxDatabindingViewDataBindingSafeUnboxRecordingStateFlagVisibleViewGONE = 0;
        boolean tabIndexGetValueInt0 = false;
        boolean tabIndexGetValueInt2 = false;

        // 0xf covers the four bits that feed expressions; with none of them set nothing is read or
        // written.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1 | 0x4 | 0x8: a visibleFlag change, a new view model or invalidateAll. A
            // visibleFlag update alone sets 0x1, runs this branch and skips the tab branch because
            // 0x1 & 0xe is 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibleFlag
                        liveDataRecordingState = viewModel.getVisibleFlag();
                    }
                    // Registration in slot 0 follows whatever LiveData was just read, including
                    // null, so later changes of that LiveData reach onRecordingStateChanged.
                    updateLiveDataRegistration(0, liveDataRecordingState);

                    if (liveDataRecordingState != null) {
                        // read viewModel.visibleFlag.getValue()
                        RecordingStateGetValue = liveDataRecordingState.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visibleFlag.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxRecordingState = androidx.databinding.ViewDataBinding.safeUnbox(RecordingStateGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxRecordingState) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read safeUnbox(viewModel.visibleFlag.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxRecordingStateFlagVisibleViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxRecordingState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is 0x2 | 0x4 | 0x8: a tabIndex change, a new view model or invalidateAll.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tabIndex
                        liveDataTabIndex = viewModel.getTabIndex();
                    }
                    // Slot 1 is re-registered the same way, so changes of the tabIndex LiveData
                    // reach onTabIndexChanged.
                    updateLiveDataRegistration(1, liveDataTabIndex);

                    if (liveDataTabIndex != null) {
                        // read viewModel.tabIndex.getValue()
                        tabIndexGetValue = liveDataTabIndex.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.tabIndex.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxTabIndex = androidx.databinding.ViewDataBinding.safeUnbox(tabIndexGetValue);

                    // a missing tab index counts as tab 0
                    int tabIndexValue = tabIndexGetValue != null ? tabIndexGetValue : 0;
                    // Exactly one of these four booleans is true when the value is 0 to 3; any
                    // other value, say 5, leaves all four false, so no nav text receives true.
                    tabIndexGetValueInt0 = tabIndexValue == 0;
                    tabIndexGetValueInt3 = tabIndexValue == 3;
                    tabIndexGetValueInt1 = tabIndexValue == 1;
                    tabIndexGetValueInt2 = tabIndexValue == 2;
            }
        }

        // Divider and bar always share one visibility: VISIBLE when visibleFlag holds true, GONE
        // when it holds false or null.
        if ((dirtyFlags & 0xdL) != 0) {

            this.navDivider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxRecordingStateFlagVisibleViewGONE);
            this.navBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxRecordingStateFlagVisibleViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Each icon receives the current index together with its own fixed position 0 to 3; a
            // null index arrives as 0 through safeUnbox.
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindNavMenu(this.navIcon1, androidxDatabindingViewDataBindingSafeUnboxTabIndex, 0);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindNavMenu(this.navIcon2, androidxDatabindingViewDataBindingSafeUnboxTabIndex, 1);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindNavMenu(this.navIcon3, androidxDatabindingViewDataBindingSafeUnboxTabIndex, 2);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindNavMenu(this.navIcon4, androidxDatabindingViewDataBindingSafeUnboxTabIndex, 3);

            // Texts get only the precomputed comparison, true for the tab whose position equals
            // the index; for index 2 only navText3 gets true.
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindMainNavTextColor(this.navText1, tabIndexGetValueInt0);

            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindMainNavTextColor(this.navText2, tabIndexGetValueInt1);

            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindMainNavTextColor(this.navText3, tabIndexGetValueInt2);

            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindMainNavTextColor(this.navText4, tabIndexGetValueInt3);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * the constructor finishes; every read and write in this class happens inside
     * synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.visibleFlag
        flag 1 (0x2L): viewModel.tabIndex
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): safeUnbox(viewModel.visibleFlag.getValue()) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): safeUnbox(viewModel.visibleFlag.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
