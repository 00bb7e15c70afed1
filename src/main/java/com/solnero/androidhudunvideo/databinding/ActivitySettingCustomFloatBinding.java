/*
 * Base binding type for a layout holding a back row, a select label, a default-item row with its
 * logo and choice icon, a label, a RecyclerView and use and delete buttons. It declares no binding
 * variables; the generated Impl subclass finds the nine views and passes them to the constructor,
 * after which the public final fields give callers direct access.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySettingCustomFloatBinding extends ViewDataBinding {

    @NonNull
    public final Button btnDelete;

    @NonNull
    public final Button btnUse;

    @NonNull
    public final ImageView cbChoose;

    @NonNull
    public final LinearLayout llDefault;

    @NonNull
    public final ImageView logoDefault;

    @NonNull
    public final LinearLayout onback;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView select;

    @NonNull
    public final TextView tvCust;


    /**
     * Each argument is stored as given, so callers must pass the views in this parameter order.
     */
    protected ActivitySettingCustomFloatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnDelete, Button btnUse, ImageView cbChoose, LinearLayout llDefault, ImageView logoDefault
        , LinearLayout onback, RecyclerView recyclerView, TextView select, TextView tvCust
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.btnUse = btnUse;
        this.cbChoose = cbChoose;
        this.llDefault = llDefault;
        this.logoDefault = logoDefault;
        this.onback = onback;
        this.recyclerView = recyclerView;
        this.select = select;
        this.tvCust = tvCust;
    }

}
