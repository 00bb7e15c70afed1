/*
 * Connects the batch file manager layout to typed view references. Both inflate overloads end in
 * bind. bind looks up fourteen child views by id in a fixed order and passes them, with the root,
 * to the private constructor, so a binding exists only when every view was found. A missing view
 * stops the lookup and becomes a NullPointerException that names the resource id. Every field is
 * final and set once, so the binding stays a fixed set of references into the tree it was built
 * from.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityFileBatchManagerBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is private and read through getRoot, which returns it as a
     * LinearLayout rather than a plain View.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnSelectAll;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final TextView btnTitleBarCancel;

    @NonNull
    public final ImageView imgNoFile;

    @NonNull
    public final ImageView imgSelectAll;

    @NonNull
    public final LinearLayout layoutBottomView;

    @NonNull
    public final LinearLayout layoutRecyclerViewEmpty;

    @NonNull
    public final OverScrollLayout overScrollLayout;

    /**
     * Comes from the third-party SwipeRecyclerView library. The lookup only succeeds if the view
     * under recycler_view really is of this class.
     */
    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final LinearLayout titleBarSelectAll;

    @NonNull
    public final TextView titleBarText;

    @NonNull
    public final TextView tvRecyclerViewEmpty;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     * It stores the references as given and does not inspect them.
     */
    private ActivityFileBatchManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
            @NonNull TextView btnSelectAll, @NonNull TextView btnShare, @NonNull TextView btnTitleBarCancel,
            @NonNull ImageView imgNoFile, @NonNull ImageView imgSelectAll,
            @NonNull LinearLayout layoutBottomView, @NonNull LinearLayout layoutRecyclerViewEmpty,
            @NonNull OverScrollLayout overScrollLayout, @NonNull SwipeRecyclerView recyclerView,
            @NonNull RelativeLayout titleBar, @NonNull LinearLayout titleBarSelectAll,
            @NonNull TextView titleBarText, @NonNull TextView tvRecyclerViewEmpty) {
        this.root = rootView;
        this.btnDelete = btnDelete;
        this.btnSelectAll = btnSelectAll;
        this.btnShare = btnShare;
        this.btnTitleBarCancel = btnTitleBarCancel;
        this.imgNoFile = imgNoFile;
        this.imgSelectAll = imgSelectAll;
        this.layoutBottomView = layoutBottomView;
        this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
        this.overScrollLayout = overScrollLayout;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.titleBarSelectAll = titleBarSelectAll;
        this.titleBarText = titleBarText;
        this.tvRecyclerViewEmpty = tvRecyclerViewEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view that bind received, already cast to LinearLayout.
        return root;
    }

    @NonNull
    public static ActivityFileBatchManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent. The root is inflated without a parent's layout params and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFileBatchManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent. A non-null parent still supplies layout params. Attaching is then done by
        // hand, so passing true for attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_file_batch_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view inflated from this layout, however it was created. The root must be a
     * LinearLayout, or the cast in the final constructor call throws ClassCastException.
     */
    @NonNull
    public static ActivityFileBatchManagerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each search, so a break leaves it holding the id that failed. For
        // example, if btn_share is absent, the first two lookups succeed, id is R.id.btn_share,
        // and the message names that resource. A view found under the right id but of another
        // class fails its typed assignment with ClassCastException instead.
        missingId: {
            id = R.id.btn_delete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_select_all;
            TextView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectAll == null) {
                break missingId;
            }

            id = R.id.btn_share;
            TextView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.btn_title_bar_cancel;
            TextView btnTitleBarCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnTitleBarCancel == null) {
                break missingId;
            }

            id = R.id.img_no_file;
            ImageView imgNoFile = ViewBindings.findChildViewById(rootView, id);
            if (imgNoFile == null) {
                break missingId;
            }

            id = R.id.img_select_all;
            ImageView imgSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (imgSelectAll == null) {
                break missingId;
            }

            id = R.id.layout_bottom_view;
            LinearLayout layoutBottomView = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomView == null) {
                break missingId;
            }

            id = R.id.layout_recycler_view_empty;
            LinearLayout layoutRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecyclerViewEmpty == null) {
                break missingId;
            }

            id = R.id.over_scroll_layout;
            OverScrollLayout overScrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (overScrollLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_bar_select_all;
            LinearLayout titleBarSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (titleBarSelectAll == null) {
                break missingId;
            }

            id = R.id.title_bar_text;
            TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
            if (titleBarText == null) {
                break missingId;
            }

            id = R.id.tv_recycler_view_empty;
            TextView tvRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvRecyclerViewEmpty == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null views.
            return new ActivityFileBatchManagerBinding((LinearLayout) rootView, btnDelete, btnSelectAll,
                    btnShare, btnTitleBarCancel, imgNoFile, imgSelectAll,
                                     layoutBottomView, layoutRecyclerViewEmpty, overScrollLayout,
                                     recyclerView, titleBar, titleBarSelectAll,
                                     titleBarText, tvRecyclerViewEmpty);
        }
        // Converts the numeric id into its full resource name so the message is readable. This
        // runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
