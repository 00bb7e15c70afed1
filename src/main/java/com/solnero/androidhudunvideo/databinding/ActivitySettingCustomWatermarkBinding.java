/*
 * Base binding type for the custom watermark layout, exposing seventeen views as public final
 * fields: a top bar with back and done controls, a background area with an AbsoluteLayout and
 * fullscreen toggles, a text input row with an EditText and a confirm icon, a SlidingTabLayout
 * with a NoScrollViewPager, and buttons for adding text or images. No binding variables are
 * declared; the generated Impl subclass supplies every view.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnero.androidrecorder.view.viewpager.NoScrollViewPager;

public abstract class ActivitySettingCustomWatermarkBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backFullscreen;

    @NonNull
    public final Button btnAddImage;

    @NonNull
    public final Button btnAddtext;

    @NonNull
    public final LinearLayout btnChangescreen;

    @NonNull
    public final LinearLayout btnFullscreen;

    @NonNull
    public final LinearLayout btnViews;

    @NonNull
    public final TextView done;

    /**
     * Holds the view whose id is et_content, as the Impl subclass's id table shows; the field name
     * does not follow that id.
     */
    @NonNull
    public final EditText contentEditText;

    @NonNull
    public final ImageView onSure;

    @NonNull
    public final LinearLayout onback;

    @NonNull
    public final RelativeLayout rlBackground;

    @NonNull
    public final LinearLayout textInput;

    @NonNull
    public final SlidingTabLayout toolTabs;

    @NonNull
    public final NoScrollViewPager toolVp;

    @NonNull
    public final RelativeLayout topView;

    @NonNull
    public final ImageView turnFullscreen;

    @NonNull
    public final AbsoluteLayout watermarkBackground;


    /**
     * Fields are assigned in parameter order, so the subclass must pass each view in the matching
     * position.
     */
    protected ActivitySettingCustomWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backFullscreen, Button btnAddImage, Button btnAddtext, LinearLayout btnChangescreen
        , LinearLayout btnFullscreen, LinearLayout btnViews, TextView done, EditText contentEditText
        , ImageView onSure, LinearLayout onback, RelativeLayout rlBackground, LinearLayout textInput
        , SlidingTabLayout toolTabs, NoScrollViewPager toolVp, RelativeLayout topView, ImageView turnFullscreen
        , AbsoluteLayout watermarkBackground
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backFullscreen = backFullscreen;
        this.btnAddImage = btnAddImage;
        this.btnAddtext = btnAddtext;
        this.btnChangescreen = btnChangescreen;
        this.btnFullscreen = btnFullscreen;
        this.btnViews = btnViews;
        this.done = done;
        this.contentEditText = contentEditText;
        this.onSure = onSure;
        this.onback = onback;
        this.rlBackground = rlBackground;
        this.textInput = textInput;
        this.toolTabs = toolTabs;
        this.toolVp = toolVp;
        this.topView = topView;
        this.turnFullscreen = turnFullscreen;
        this.watermarkBackground = watermarkBackground;
    }

}
