/*
 * Shows a full-screen dialog offering album, file and cancel choices. Builder inflates the layout
 * once and wires each text button to forward its click to the listener, if one is set, and then
 * report the click to analytics. create wraps that view in a styled dialog with a transparent,
 * match-parent window and applies the two cancel flags. The click handlers never dismiss the
 * dialog themselves, so the listener has to.
 */
package com.dalrivio.publik.fragment.transcod;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.publik.R;

public class TranscodPop extends Dialog {

    public TranscodPop(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnLoadingListener {
        void onAlbum();

        void onFile();

        void onCancel();
    }

    public static class Builder {
        private final Context mContext;
        private final View mView;
        private final TextView mIvCancel;
        private final TextView mTvAlbum;
        private final TextView mTvFile;

        /**
         * Read at click time, so a listener set after construction still receives clicks.
         */
        private OnLoadingListener mListener;
        /**
         * Both cancel flags default to true and only take effect when create is called.
         */
        private boolean mIsCancelable = true;
        private boolean mIsCanceledOnTouchOutside = true;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            // Inflated with no parent, which the InflateParams suppression covers; the dialog
            // becomes its parent in create.
            mView = LayoutInflater.from(context).inflate(R.layout.vepub_transcod_pop, null);
            mTvAlbum = mView.findViewById(R.id.tvAlbum);
            // Each handler checks for a listener before forwarding, so clicks before setListener
            // are only tracked.
            mTvAlbum.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAlbum();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mTvFile = mView.findViewById(R.id.tvFile);
            mTvFile.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onFile();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mIvCancel = mView.findViewById(R.id.tvCancel);
            mIvCancel.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        public TranscodPop create() {
            // The dialog style comes from the library's resources; the constructor just passes the
            // theme through.
            TranscodPop pop = new TranscodPop(mContext, R.style.vepub_dialog_style);
            pop.setContentView(mView);
            Window dialogWindow = pop.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // -1 is MATCH_PARENT for both width and height, so with the transparent background
                // the layout fills the screen.
                dialogWindow.setLayout(-1, -1);
            }
            // Flags are copied at this point; changing the builder afterwards does not affect a
            // dialog already created.
            pop.setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
            pop.setCancelable(mIsCancelable);
            return pop;
        }

        public Builder setCancelable(boolean mIsCancelable) {
            this.mIsCancelable = mIsCancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean mIsCanceledOnTouchOutside) {
            this.mIsCanceledOnTouchOutside = mIsCanceledOnTouchOutside;
            return this;
        }

        /**
         * Setting a listener also forces the cancel button visible, whatever visibility the layout
         * gave it.
         */
        public Builder setListener(OnLoadingListener listener) {
            this.mListener = listener;
            if (mIvCancel != null) {
                mIvCancel.setVisibility(View.VISIBLE);
            }
            return this;
        }
    }
}
