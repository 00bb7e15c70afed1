/*
 * Empty class whose @BindingBuildInfo annotation triggers data binding processing.
 */
package com.solnero.androidhudunvideo;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {}
