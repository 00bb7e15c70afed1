/*
 * Base binding type for a layout with no bound views or variables; it only forwards construction
 * to ViewDataBinding.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityToolsDispenseBinding extends ViewDataBinding {

    protected ActivityToolsDispenseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
