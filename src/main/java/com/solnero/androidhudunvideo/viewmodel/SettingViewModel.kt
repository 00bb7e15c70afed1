/*
 * Empty view model for the settings screen; it has only what BaseViewModel provides.
 */
package com.solnero.androidhudunvideo.viewmodel

import com.welbetec.framekt.base.BaseViewModel

class SettingViewModel(): BaseViewModel() {
}
