/*
 * Holds the views of the audio-format dialog: one RelativeLayout row each for AAC, AMR, FLAC, M4A,
 * MP3, OGG, WAV and WMA, a cancel row, and seven divider views. inflate builds the LinearLayout
 * root and passes it to bind. bind finds all sixteen children by id before the private constructor
 * stores them, so every field of a returned binding is non-null.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogAudioFormatSelectBinding implements ViewBinding {

    @NonNull
    private final LinearLayout mRootView;

    /**
     * Rows are exposed as whole RelativeLayouts; the views inside them are not bound here.
     */
    @NonNull
    public final RelativeLayout mBtnAac;

    @NonNull
    public final RelativeLayout mBtnAmr;

    @NonNull
    public final RelativeLayout mBtnCancel;

    @NonNull
    public final RelativeLayout mBtnFlac;

    @NonNull
    public final RelativeLayout mBtnM4a;

    @NonNull
    public final RelativeLayout mBtnMp3;

    @NonNull
    public final RelativeLayout mBtnOgg;

    @NonNull
    public final RelativeLayout mBtnWav;

    @NonNull
    public final RelativeLayout mBtnWma;

    /**
     * There are divider fields for aac, amr, flac, m4a, ogg, wav and wma only; mp3 and cancel have
     * none.
     */
    @NonNull
    public final View mDividerAac;

    @NonNull
    public final View mDividerAmr;

    @NonNull
    public final View mDividerFlac;

    @NonNull
    public final View mDividerM4a;

    @NonNull
    public final View mDividerOgg;

    @NonNull
    public final View mDividerWav;

    @NonNull
    public final View mDividerWma;

    /**
     * The arguments come in the order bind finds them: the nine rows in alphabetical order, then
     * the seven dividers, also in alphabetical order.
     */
    private DialogAudioFormatSelectBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout btnAac, @NonNull RelativeLayout btnAmr,
            @NonNull RelativeLayout btnCancel, @NonNull RelativeLayout btnFlac,
            @NonNull RelativeLayout btnM4a, @NonNull RelativeLayout btnMp3,
            @NonNull RelativeLayout btnOgg, @NonNull RelativeLayout btnWav,
            @NonNull RelativeLayout btnWma, @NonNull View dividerAac, @NonNull View dividerAmr,
            @NonNull View dividerFlac, @NonNull View dividerM4a, @NonNull View dividerOgg,
            @NonNull View dividerWav, @NonNull View dividerWma) {
        this.mRootView = rootView;
        this.mBtnAac = btnAac;
        this.mBtnAmr = btnAmr;
        this.mBtnCancel = btnCancel;
        this.mBtnFlac = btnFlac;
        this.mBtnM4a = btnM4a;
        this.mBtnMp3 = btnMp3;
        this.mBtnOgg = btnOgg;
        this.mBtnWav = btnWav;
        this.mBtnWma = btnWma;
        this.mDividerAac = dividerAac;
        this.mDividerAmr = dividerAmr;
        this.mDividerFlac = dividerFlac;
        this.mDividerM4a = dividerM4a;
        this.mDividerOgg = dividerOgg;
        this.mDividerWav = dividerWav;
        this.mDividerWma = dividerWma;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return mRootView;
    }

    @NonNull
    public static DialogAudioFormatSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAudioFormatSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root only when attachToParent is true, which
        // then requires a non-null parent; in every case the result then goes through bind.
        View root = inflater.inflate(R.layout.dialog_audio_format_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAudioFormatSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so when a lookup returns null the break leaves id
        // naming that view. Example: if btn_flac were absent, aac, amr and cancel are found, id is
        // btn_flac at the break, the message names btn_flac, and the later ids are never checked.
        missingId: {
            id = R.id.btn_aac;
            RelativeLayout btnAac = ViewBindings.findChildViewById(rootView, id);
            if (btnAac == null) {
                break missingId;
            }

            id = R.id.btn_amr;
            RelativeLayout btnAmr = ViewBindings.findChildViewById(rootView, id);
            if (btnAmr == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_flac;
            RelativeLayout btnFlac = ViewBindings.findChildViewById(rootView, id);
            if (btnFlac == null) {
                break missingId;
            }

            id = R.id.btn_m4a;
            RelativeLayout btnM4a = ViewBindings.findChildViewById(rootView, id);
            if (btnM4a == null) {
                break missingId;
            }

            id = R.id.btn_mp3;
            RelativeLayout btnMp3 = ViewBindings.findChildViewById(rootView, id);
            if (btnMp3 == null) {
                break missingId;
            }

            id = R.id.btn_ogg;
            RelativeLayout btnOgg = ViewBindings.findChildViewById(rootView, id);
            if (btnOgg == null) {
                break missingId;
            }

            id = R.id.btn_wav;
            RelativeLayout btnWav = ViewBindings.findChildViewById(rootView, id);
            if (btnWav == null) {
                break missingId;
            }

            id = R.id.btn_wma;
            RelativeLayout btnWma = ViewBindings.findChildViewById(rootView, id);
            if (btnWma == null) {
                break missingId;
            }

            // Dividers are typed as plain View, so a view of any type with these ids passes the
            // lookup without a cast failure.
            id = R.id.divider_aac;
            View dividerAac = ViewBindings.findChildViewById(rootView, id);
            if (dividerAac == null) {
                break missingId;
            }

            id = R.id.divider_amr;
            View dividerAmr = ViewBindings.findChildViewById(rootView, id);
            if (dividerAmr == null) {
                break missingId;
            }

            id = R.id.divider_flac;
            View dividerFlac = ViewBindings.findChildViewById(rootView, id);
            if (dividerFlac == null) {
                break missingId;
            }

            id = R.id.divider_m4a;
            View dividerM4a = ViewBindings.findChildViewById(rootView, id);
            if (dividerM4a == null) {
                break missingId;
            }

            id = R.id.divider_ogg;
            View dividerOgg = ViewBindings.findChildViewById(rootView, id);
            if (dividerOgg == null) {
                break missingId;
            }

            id = R.id.divider_wav;
            View dividerWav = ViewBindings.findChildViewById(rootView, id);
            if (dividerWav == null) {
                break missingId;
            }

            id = R.id.divider_wma;
            View dividerWma = ViewBindings.findChildViewById(rootView, id);
            if (dividerWma == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed; the cast requires the root to be a
            // LinearLayout.
            return new DialogAudioFormatSelectBinding((LinearLayout) rootView, btnAac, btnAmr,
                    btnCancel, btnFlac, btnM4a, btnMp3, btnOgg, btnWav, btnWma, dividerAac,
                    dividerAmr, dividerFlac, dividerM4a, dividerOgg, dividerWav, dividerWma);
        }
        // The label and this local variable share the name missingId; Java keeps labels and
        // variables in separate namespaces, so both are allowed.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name; for example, a
        // missing cancel row gives a name that ends in id/btn_cancel.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
