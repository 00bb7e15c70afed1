/*
 * Collects the views of the activity_fast_login layout into public final fields so callers can
 * reach them without casting. inflate builds the view tree, optionally adds it to a parent, and
 * hands the root to bind. bind resolves each required id in a fixed order and constructs the
 * binding only once all of them are found. A missing view ends binding with a NullPointerException
 * naming its resource, and a root that is not a RelativeLayout ends it with a ClassCastException.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * The ViewBinding contract is met by getRoot alone; every other view is a public final field
 * assigned once in the constructor.
 */
public final class ActivityFastLoginBinding implements ViewBinding {

    /**
     * Set from the view passed to bind after a cast, so it is the layout's root itself rather than
     * a child found by id.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayout btnClearImgVerCodeEdit;

    @NonNull
    public final LinearLayout btnClearPhoneNumEdit;

    @NonNull
    public final LinearLayout btnClearSmsCodeEdit;

    @NonNull
    public final TextView btnGetSmsCode;

    @NonNull
    public final TextView btnLogin;

    @NonNull
    public final TextView btnOneKeyLogin;

    @NonNull
    public final LinearLayout btnQqLogin;

    @NonNull
    public final ImageView btnTitleBarBack;

    @NonNull
    public final LinearLayout btnWeChatLogin;

    @NonNull
    public final CheckBox cbProtocol;

    @NonNull
    public final EditText editImgVerCode;

    @NonNull
    public final EditText editPhoneNum;

    @NonNull
    public final EditText editSmsVerCode;

    @NonNull
    public final ImageView ivImgVerCode;

    @NonNull
    public final RelativeLayout layoutImgVerCode;

    @NonNull
    public final LinearLayout layoutImgVerCodeError;

    @NonNull
    public final LinearLayout layoutProtocol;

    @NonNull
    public final RelativeLayout layoutSmsVerCode;

    @NonNull
    public final TextView tvImgVerCode;

    @NonNull
    public final TextView tvPhoneNum;

    @NonNull
    public final TextView tvPrivacyPolicy;

    /**
     * Declared as an ImageView but filled from R.id.tv_protocol_distance, so the view under that
     * id in the layout must be an ImageView or bind fails with a ClassCastException.
     */
    @NonNull
    public final ImageView ivProtocolDistance;

    @NonNull
    public final TextView tvSlogan1;

    @NonNull
    public final TextView tvSlogan2;

    @NonNull
    public final TextView tvSmsCode;

    @NonNull
    public final TextView tvUserProtocol;

    /**
     * Parameter order must match the argument list in bind exactly; ivProtocolDistance sits
     * between tvPrivacyPolicy and tvSlogan1, and swapping two parameters of the same type would
     * compile yet wire fields to the wrong views.
     */
    private ActivityFastLoginBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout btnClearImgVerCodeEdit,
            @NonNull LinearLayout btnClearPhoneNumEdit,
            @NonNull LinearLayout btnClearSmsCodeEdit, @NonNull TextView btnGetSmsCode,
            @NonNull TextView btnLogin, @NonNull TextView btnOneKeyLogin,
            @NonNull LinearLayout btnQqLogin, @NonNull ImageView btnTitleBarBack,
            @NonNull LinearLayout btnWeChatLogin, @NonNull CheckBox cbProtocol,
            @NonNull EditText editImgVerCode, @NonNull EditText editPhoneNum,
            @NonNull EditText editSmsVerCode, @NonNull ImageView ivImgVerCode,
            @NonNull RelativeLayout layoutImgVerCode, @NonNull LinearLayout layoutImgVerCodeError,
            @NonNull LinearLayout layoutProtocol, @NonNull RelativeLayout layoutSmsVerCode,
            @NonNull TextView tvImgVerCode, @NonNull TextView tvPhoneNum,
            @NonNull TextView tvPrivacyPolicy, @NonNull ImageView ivProtocolDistance,
            @NonNull TextView tvSlogan1, @NonNull TextView tvSlogan2,
            @NonNull TextView tvSmsCode, @NonNull TextView tvUserProtocol) {
        this.rootLayout = rootView;
        this.btnClearImgVerCodeEdit = btnClearImgVerCodeEdit;
        this.btnClearPhoneNumEdit = btnClearPhoneNumEdit;
        this.btnClearSmsCodeEdit = btnClearSmsCodeEdit;
        this.btnGetSmsCode = btnGetSmsCode;
        this.btnLogin = btnLogin;
        this.btnOneKeyLogin = btnOneKeyLogin;
        this.btnQqLogin = btnQqLogin;
        this.btnTitleBarBack = btnTitleBarBack;
        this.btnWeChatLogin = btnWeChatLogin;
        this.cbProtocol = cbProtocol;
        this.editImgVerCode = editImgVerCode;
        this.editPhoneNum = editPhoneNum;
        this.editSmsVerCode = editSmsVerCode;
        this.ivImgVerCode = ivImgVerCode;
        this.layoutImgVerCode = layoutImgVerCode;
        this.layoutImgVerCodeError = layoutImgVerCodeError;
        this.layoutProtocol = layoutProtocol;
        this.layoutSmsVerCode = layoutSmsVerCode;
        this.tvImgVerCode = tvImgVerCode;
        this.tvPhoneNum = tvPhoneNum;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.ivProtocolDistance = ivProtocolDistance;
        this.tvSlogan1 = tvSlogan1;
        this.tvSlogan2 = tvSlogan2;
        this.tvSmsCode = tvSmsCode;
        this.tvUserProtocol = tvUserProtocol;
    }

    /**
     * Returns the RelativeLayout root, the view a caller places on screen.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Convenience form with no parent, so layout attributes on the root have no container to be
     * resolved against.
     */
    @NonNull
    public static ActivityFastLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFastLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false regardless of attachToParent, so the returned view is the
        // layout's root; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_fast_login, parent, false);
        // When this is true, parent must be non-null, because the root is added to it by this call
        // rather than by the inflater.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing, bind throws after the root may already have been added to
        // parent, leaving it attached.
        return bind(root);
    }

    /**
     * Resolves each required child of rootView in the order below, so the order decides which id
     * an error names: with both btn_clear_img_ver_code_edit and tv_user_protocol absent, the
     * message names btn_clear_img_ver_code_edit.
     */
    @NonNull
    public static ActivityFastLoginBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, on a break, it still holds the id that failed.
        int id;
        // Breaking out of this labeled block is the single failure route; the return at its end
        // runs only if no lookup came back null.
        missingId: {
            id = R.id.btn_clear_img_ver_code_edit;
            // The generic lookup casts its result to the variable's type, so a view with this id
            // but another class throws ClassCastException here instead of taking the missing-id
            // path.
            LinearLayout btnClearImgVerCodeEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnClearImgVerCodeEdit == null) {
                break missingId;
            }

            id = R.id.btn_clear_phone_num_edit;
            LinearLayout btnClearPhoneNumEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnClearPhoneNumEdit == null) {
                break missingId;
            }

            id = R.id.btn_clear_sms_code_edit;
            LinearLayout btnClearSmsCodeEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnClearSmsCodeEdit == null) {
                break missingId;
            }

            id = R.id.btn_get_sms_code;
            TextView btnGetSmsCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetSmsCode == null) {
                break missingId;
            }

            id = R.id.btn_login;
            TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_one_key_login;
            TextView btnOneKeyLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnOneKeyLogin == null) {
                break missingId;
            }

            // This login button is typed as a LinearLayout, unlike btn_login and
            // btn_one_key_login, so its id must point at a LinearLayout or a subclass.
            id = R.id.btn_qq_login;
            LinearLayout btnQqLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnQqLogin == null) {
                break missingId;
            }

            id = R.id.btn_title_bar_back;
            ImageView btnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
            if (btnTitleBarBack == null) {
                break missingId;
            }

            id = R.id.btn_we_chat_login;
            LinearLayout btnWeChatLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnWeChatLogin == null) {
                break missingId;
            }

            id = R.id.cb_protocol;
            CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbProtocol == null) {
                break missingId;
            }

            id = R.id.edit_img_ver_code;
            EditText editImgVerCode = ViewBindings.findChildViewById(rootView, id);
            if (editImgVerCode == null) {
                break missingId;
            }

            id = R.id.edit_phone_num;
            EditText editPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneNum == null) {
                break missingId;
            }

            id = R.id.edit_sms_ver_code;
            EditText editSmsVerCode = ViewBindings.findChildViewById(rootView, id);
            if (editSmsVerCode == null) {
                break missingId;
            }

            id = R.id.iv_img_ver_code;
            ImageView ivImgVerCode = ViewBindings.findChildViewById(rootView, id);
            if (ivImgVerCode == null) {
                break missingId;
            }

            id = R.id.layout_img_ver_code;
            RelativeLayout layoutImgVerCode = ViewBindings.findChildViewById(rootView, id);
            if (layoutImgVerCode == null) {
                break missingId;
            }

            id = R.id.layout_img_ver_code_error;
            LinearLayout layoutImgVerCodeError = ViewBindings.findChildViewById(rootView, id);
            if (layoutImgVerCodeError == null) {
                break missingId;
            }

            id = R.id.layout_protocol;
            LinearLayout layoutProtocol = ViewBindings.findChildViewById(rootView, id);
            if (layoutProtocol == null) {
                break missingId;
            }

            id = R.id.layout_sms_ver_code;
            RelativeLayout layoutSmsVerCode = ViewBindings.findChildViewById(rootView, id);
            if (layoutSmsVerCode == null) {
                break missingId;
            }

            id = R.id.tv_img_ver_code;
            TextView tvImgVerCode = ViewBindings.findChildViewById(rootView, id);
            if (tvImgVerCode == null) {
                break missingId;
            }

            id = R.id.tv_phone_num;
            TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNum == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            // The id keeps its tv_ prefix while the lookup expects an ImageView; both the id and
            // the type must match the layout for bind to pass this step.
            id = R.id.tv_protocol_distance;
            ImageView ivProtocolDistance = ViewBindings.findChildViewById(rootView, id);
            if (ivProtocolDistance == null) {
                break missingId;
            }

            id = R.id.tv_slogan_1;
            TextView tvSlogan1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSlogan1 == null) {
                break missingId;
            }

            id = R.id.tv_slogan_2;
            TextView tvSlogan2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSlogan2 == null) {
                break missingId;
            }

            id = R.id.tv_sms_code;
            TextView tvSmsCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSmsCode == null) {
                break missingId;
            }

            id = R.id.tv_user_protocol;
            TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvUserProtocol == null) {
                break missingId;
            }

            // Reached only after every lookup returned a view; the RelativeLayout cast on rootView
            // is the last check and lies outside the missing-id path.
            return new ActivityFastLoginBinding((RelativeLayout) rootView,
                    btnClearImgVerCodeEdit, btnClearPhoneNumEdit, btnClearSmsCodeEdit,
                    btnGetSmsCode, btnLogin, btnOneKeyLogin, btnQqLogin, btnTitleBarBack,
                    btnWeChatLogin, cbProtocol, editImgVerCode, editPhoneNum, editSmsVerCode,
                    ivImgVerCode, layoutImgVerCode, layoutImgVerCodeError, layoutProtocol,
                    layoutSmsVerCode, tvImgVerCode, tvPhoneNum, tvPrivacyPolicy, ivProtocolDistance,
                    tvSlogan1, tvSlogan2, tvSmsCode, tvUserProtocol);
        }
        // Converts the failing id into its full resource name, in package:type/entry form, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, since callers rely on the NonNull result and on every
        // field being set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
