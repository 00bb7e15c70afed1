/*
 * Hilt-injected activity that implements the Google Pay callback interface.
 */
package com.solnero.androidrecorder.module.buy.activity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GooglePayActivity :
    Hilt_GooglePayActivity(),
    GooglePayViewModelCallback
