/*
 * Binds the login layout in both directions. Three ObservableField<String> values on the view
 * model fill three EditTexts, and text watchers copy each edit back into the same field. The
 * activity's three click handlers are wrapped in reusable listener objects and spread over ten
 * views. A 64-bit dirty mask links the parts: the setters and field-change callbacks set bits, and
 * executeBindings snapshots and clears the mask. It then refreshes only the sections whose mask
 * overlaps, with 0x20 standing for a full refresh. Bits: 0x1 sms, 0x2 phone, 0x4 picture, 0x8
 * viewModel, 0x10 activity, 0x20 all.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidhudunvideo.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 13–18. Slots 1–12 hold the views whose tags are cleared in the
        // constructor, and slot 0 is the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_code, 13);
        sViewsWithIds.put(R.id.linear_agreement, 14);
        sViewsWithIds.put(R.id.cb_auth, 15);
        sViewsWithIds.put(R.id.ll_other, 16);
        sViewsWithIds.put(R.id.v3, 17);
        sViewsWithIds.put(R.id.tv_one_key_login, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each listener object is created on the first pass that has an activity and is kept
     * afterwards; later passes only swap the activity it calls.
     */
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivityOnVerifyClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActivityOnLoginClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener accountInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etNumber's current text into viewModel's phone ObservableField. That set call
        // notifies the observer registered as local field 1, which sets bit 0x2 and leads to a
        // pass that writes the value back into etNumber.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber.get()
            //         is viewModel.phoneNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNumber);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneNumber
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
            // viewModel
            com.solnero.androidhudunvideo.viewmodel.LoginViewModel viewModel = mViewModel;


            // With no view model, the edit is dropped and nothing is kept for a later model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhoneNumber = viewModel.getPhone_number();

                boolean viewModelPhoneNumberJavaLangObjectNull = false;



                // If getPhone_number returns null, the edit is dropped as well.
                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    viewModelPhoneNumber.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same as above for etPleasePicture and viewModel.pictureNumber.
     */
    private androidx.databinding.InverseBindingListener passwordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pictureNumber.get()
            //         is viewModel.pictureNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPleasePicture);
            // viewModel.pictureNumber != null
            boolean viewModelPictureNumberJavaLangObjectNull = false;
            // viewModel.pictureNumber
            androidx.databinding.ObservableField<java.lang.String> viewModelPictureNumber = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solnero.androidhudunvideo.viewmodel.LoginViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPictureNumber = viewModel.getPicture_number();

                // Here a successful set reaches local field 2, which sets bit 0x4 and refreshes
                // etPleasePicture.
                viewModelPictureNumberJavaLangObjectNull = (viewModelPictureNumber) != (null);
                if (viewModelPictureNumberJavaLangObjectNull) {




                    viewModelPictureNumber.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Copies etPleaseSms into viewModel.smsNumber. Edits are dropped while viewModel or
     * smsNumber is null.
     */
    private androidx.databinding.InverseBindingListener codeInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsNumber.get()
            //         is viewModel.smsNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPleaseSms);
            // viewModel.smsNumber
            androidx.databinding.ObservableField<java.lang.String> viewModelSmsNumber = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.smsNumber != null
            boolean viewModelSmsNumberJavaLangObjectNull = false;
            // viewModel
            com.solnero.androidhudunvideo.viewmodel.LoginViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSmsNumber = viewModel.getSms_number();

                viewModelSmsNumberJavaLangObjectNull = (viewModelSmsNumber) != (null);
                if (viewModelSmsNumberJavaLangObjectNull) {




                    // The set notifies local field 0, which sets bit 0x1 and leads to etPleaseSms
                    // being rebound.
                    viewModelSmsNumber.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root at 0 plus slots 1–18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching local ids 0–2 used by
        // updateRegistration and onFieldChange. Views follow the base constructor's order; for
        // example, btnLogin from slot 7 comes first.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[15]
            , (com.solnero.androidhudunvideo.view.EditTextWithClear) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        this.accountClearIcon.setTag(null);
        this.etNumber.setTag(null);
        this.agreementText.setTag(null);
        this.codeClearIcon.setTag(null);
        this.btnLogin.setTag(null);
        this.tvPleaseSms.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordClearIcon.setTag(null);
        this.etPleasePicture.setTag(null);
        this.passwordToggleIcon.setTag(null);
        this.sendCodeIcon.setTag(null);
        this.etPleaseSms.setTag(null);
        this.verifyText.setTag(null);
        setRootTag(root);
        // This sets the flags to 0x20, which overlaps every mask in executeBindings, so the first
        // pass sets the texts, click listeners and text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is the only bit that enables the text-watcher block. Any field bits are
                // dropped here because the full pass covers them.
                mDirtyFlags = 0x20L;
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
        // Id 10 routes to setViewModel and id 8 to setActivity, the same ids those setters pass to
        // notifyPropertyChanged. A variable of the wrong type throws ClassCastException at the
        // cast.
        if (10 == variableId) {
            setViewModel((com.solnero.androidhudunvideo.viewmodel.LoginViewModel) variable);
        }
        else if (8 == variableId) {
            setActivity((com.solnero.androidhudunvideo.ui.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidhudunvideo.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 appears in the 0x29, 0x2a and 0x2c masks, so a new model reloads all three
            // texts but leaves the click listeners alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.solnero.androidhudunvideo.ui.LoginActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x10 appears only in the 0x30 mask, so a new activity rebinds the click
            // listeners without touching any text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for sms, 1 for phone, 2 for
        // picture. Any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSmsNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPictureNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSmsNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelSmsNumber, int fieldId) {
        // Only a whole-object change counts. ObservableField.set reports BR._all, while any other
        // property id returns false without marking anything.
        if (fieldId == com.solnero.androidhudunvideo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == com.solnero.androidhudunvideo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPictureNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelPictureNumber, int fieldId) {
        if (fieldId == com.solnero.androidhudunvideo.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under one lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSmsNumberGet = null;
        java.lang.String viewModelPhoneNumberGet = null;
        // Each variable is read once, so the whole pass works with one viewModel and one activity.
        com.solnero.androidhudunvideo.viewmodel.LoginViewModel viewModel = mViewModel;
        com.solnero.androidhudunvideo.ui.LoginActivity activity = mActivity;
        java.lang.String viewModelPictureNumberGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSmsNumber = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPictureNumber = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 activityOnVerifyClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 activityOnLoginClickAndroidViewViewOnClickListener = null;

        // 0x2f is the union of the three field masks (0x29 | 0x2a | 0x2c); when none of them
        // overlaps, no model values are read.
        if ((dirtyFlags & 0x2fL) != 0) {

                // 0x29 = 0x20 all | 0x8 viewModel | 0x1 sms. For example, after only a phone
                // change (0x2), 0x2 & 0x29 is 0 and the sms section is skipped.
                if ((dirtyFlags & 0x29L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.smsNumber
                            viewModelSmsNumber = viewModel.getSms_number();
                        }
                        // This call is made even with null, so a previous model's sms field stops
                        // being observed once the model or its field goes away.
                        updateRegistration(0, viewModelSmsNumber);


                        if (viewModelSmsNumber != null) {
                            // read viewModel.smsNumber.get()
                            viewModelSmsNumberGet = viewModelSmsNumber.get();
                        }
                }
                // 0x2a = 0x20 | 0x8 | 0x2, the phone bit.
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.phoneNumber
                            viewModelPhoneNumber = viewModel.getPhone_number();
                        }
                        updateRegistration(1, viewModelPhoneNumber);


                        if (viewModelPhoneNumber != null) {
                            // read viewModel.phoneNumber.get()
                            viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                        }
                }
                // 0x2c = 0x20 | 0x8 | 0x4, the picture bit.
                if ((dirtyFlags & 0x2cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pictureNumber
                            viewModelPictureNumber = viewModel.getPicture_number();
                        }
                        updateRegistration(2, viewModelPictureNumber);


                        if (viewModelPictureNumber != null) {
                            // read viewModel.pictureNumber.get()
                            viewModelPictureNumberGet = viewModelPictureNumber.get();
                        }
                }
        }
        // 0x30 = 0x20 all | 0x10 activity; a change in a text field alone never reaches this
        // block.
        if ((dirtyFlags & 0x30L) != 0) {
            // the cached listeners are only bound to an activity when there is one
            if (activity != null) {
                // Each listener is built once and kept. Its setActivity returns the same instance
                // for a non-null activity, so passes only retarget it.
                activityOnClickAndroidViewViewOnClickListener = ((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setActivity(activity);
                activityOnVerifyClickAndroidViewViewOnClickListener = ((mActivityOnVerifyClickAndroidViewViewOnClickListener == null) ? (mActivityOnVerifyClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOnVerifyClickAndroidViewViewOnClickListener).setActivity(activity);
                activityOnLoginClickAndroidViewViewOnClickListener = ((mActivityOnLoginClickAndroidViewViewOnClickListener == null) ? (mActivityOnLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActivityOnLoginClickAndroidViewViewOnClickListener).setActivity(activity);
            }

            // With no activity these locals are still null, and every view below gets a null
            // listener. agreementText and verifyText use the onClick listener, btnLogin uses
            // onLoginClick, and the other seven views use onVerifyClick.
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.accountClearIcon, activityOnVerifyClickAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.agreementText, activityOnClickAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.codeClearIcon, activityOnVerifyClickAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.btnLogin, activityOnLoginClickAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvPleaseSms, activityOnVerifyClickAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.passwordClearIcon, activityOnVerifyClickAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.passwordToggleIcon, activityOnVerifyClickAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.sendCodeIcon, activityOnVerifyClickAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.verifyText, activityOnClickAndroidViewViewOnClickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvOneKeyLogin, activityOnVerifyClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // etNumber shows phoneNumber. Its inverse listener writes to the same field, and
            // the two pairings must stay aligned or edits land in another field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNumber, viewModelPhoneNumberGet);
        }
        // Watchers are attached only on a 0x20 pass. They carry over across later passes and read
        // mViewModel at change time, so a new model needs no new watchers.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, accountInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPleasePicture, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPleaseSms, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeInputandroidTextAttrChanged);
        }
        // etPleasePicture is refreshed when bit 0x20, 0x8 or 0x4 is set.
        if ((dirtyFlags & 0x2cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPleasePicture, viewModelPictureNumberGet);
        }
        // etPleaseSms is refreshed when bit 0x20, 0x8 or 0x1 is set.
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPleaseSms, viewModelSmsNumberGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity this listener forwards to; it is replaced on each pass that rebinds the
         * listeners.
         */
        private com.solnero.androidhudunvideo.ui.LoginActivity value;
        /**
         * Returns null for a null activity and this same instance otherwise, which lets one object
         * be reused across passes.
         */
        public OnClickListenerImpl setActivity(com.solnero.androidhudunvideo.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(android.view.View arg0) { 
            // The call is forwarded to the activity first and then recorded with the analytics
            // helper; value must be set before a click arrives.
            this.value.onClick(arg0); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solnero.androidhudunvideo.ui.LoginActivity value;
        public OnClickListenerImpl1 setActivity(com.solnero.androidhudunvideo.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(android.view.View arg0) { 
            // Routes to onVerifyClick; seven views share this listener.
            this.value.onVerifyClick(arg0); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.solnero.androidhudunvideo.ui.LoginActivity value;
        public OnClickListenerImpl2 setActivity(com.solnero.androidhudunvideo.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
        public void onClick(android.view.View arg0) { 
            // Routes to onLoginClick; btnLogin is the only view given this listener.
            this.value.onLoginClick(arg0); 
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
