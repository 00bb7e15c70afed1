/*
 * Hilt-injected activity PayLocalCActivity, which declares no members of its own.
 */
package com.solnero.androidrecorder.module.buy.activity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PayLocalCActivity : Hilt_PayLocalCActivity()
