/*
 * Holds final references to the picture-list views. These are a swipe-refresh container around a
 * SwipeRecyclerView, a title text, and an empty-state group made of a LinearLayout, an image and a
 * text. It declares no bindable variables.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class FragmentPictureListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final LinearLayout llNullList;
    @NonNull
    public final SwipeRecyclerView recyclerPicture;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshPicture;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView noScreenshotText;
    /**
     * The parameter order must match the subclass call, because each view is stored into its field
     * without checks.
     */
    protected FragmentPictureListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView emptyImage, LinearLayout llNullList, SwipeRecyclerView recyclerPicture
        , SwipeRefreshLayout swipeRefreshPicture, TextView titleText, TextView noScreenshotText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyImage = emptyImage;
        this.llNullList = llNullList;
        this.recyclerPicture = recyclerPicture;
        this.swipeRefreshPicture = swipeRefreshPicture;
        this.titleText = titleText;
        this.noScreenshotText = noScreenshotText;
    }
}
