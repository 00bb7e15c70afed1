/*
 * Connects the cloud save screen layout to typed views, including a title bar that comes from an
 * included layout and is exposed as its own nested binding. The inflate overloads lead to bind.
 * bind finds nine child views in order, wraps the included title bar with
 * LayoutTitleBarBinding.bind, and passes everything to the private constructor. The first missing
 * id ends the search and is reported as a NullPointerException that carries the resource name.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.search.SearchView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityFileCloudSaveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LottieAnimationView btnJoinVip;

    @NonNull
    public final ImageView imgNoFile;

    /**
     * A nested binding for the included title bar rather than a raw View, so the title bar's own
     * child views are reached through this object.
     */
    @NonNull
    public final LayoutTitleBarBinding includeTitleBar;

    @NonNull
    public final LinearLayout layoutRecyclerViewEmpty;

    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvRecyclerViewEmpty;

    @NonNull
    public final TextView tvTips;

    /**
     * Private, so the only way to get an instance is through bind, once all nine views are
     * confirmed present.
     */
    private ActivityFileCloudSaveBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView btnJoinVip, @NonNull ImageView imgNoFile,
            @NonNull LayoutTitleBarBinding includeTitleBar,
            @NonNull LinearLayout layoutRecyclerViewEmpty, @NonNull SwipeRecyclerView recyclerView,
            @NonNull SearchView searchView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView tvRecyclerViewEmpty, @NonNull TextView tvTips) {
        this.root = rootView;
        this.btnJoinVip = btnJoinVip;
        this.imgNoFile = imgNoFile;
        this.includeTitleBar = includeTitleBar;
        this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvRecyclerViewEmpty = tvRecyclerViewEmpty;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFileCloudSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFileCloudSaveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout's own root comes back. The manual addView
        // that follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_file_cloud_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, or the cast in the constructor call throws
     * ClassCastException after every lookup has passed.
     */
    @NonNull
    public static ActivityFileCloudSaveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_join_vip;
            LottieAnimationView btnJoinVip = ViewBindings.findChildViewById(rootView, id);
            if (btnJoinVip == null) {
                break missingId;
            }

            id = R.id.img_no_file;
            ImageView imgNoFile = ViewBindings.findChildViewById(rootView, id);
            if (imgNoFile == null) {
                break missingId;
            }

            id = R.id.include_title_bar;
            // The include is found first as a plain View under its include id, because only its
            // presence is checked here.
            View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (includeTitleBar == null) {
                break missingId;
            }
            // LayoutTitleBarBinding.bind resolves the included layout's own children. It runs
            // before the remaining lookups, so anything it throws surfaces before the later views
            // are checked.
            LayoutTitleBarBinding binding_includeTitleBar = LayoutTitleBarBinding.bind(includeTitleBar);

            id = R.id.layout_recycler_view_empty;
            LinearLayout layoutRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecyclerViewEmpty == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // SearchView is the app's own class from its view.search package, not the platform
            // widget. A platform SearchView under this id would fail the typed assignment.
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_recycler_view_empty;
            TextView tvRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvRecyclerViewEmpty == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only when every lookup found its view. The nested binding takes the place of
            // the raw included view.
            return new ActivityFileCloudSaveBinding((LinearLayout) rootView, btnJoinVip, imgNoFile,
                    binding_includeTitleBar, layoutRecyclerViewEmpty, recyclerView, searchView,
                    swipeRefreshLayout, tvRecyclerViewEmpty, tvTips);
        }
        // The id left by the last break is turned into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
