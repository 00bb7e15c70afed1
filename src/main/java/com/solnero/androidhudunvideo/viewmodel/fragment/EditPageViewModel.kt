/*
 * Declares a view model with no members beyond BaseViewModel.
 */
package com.solnero.androidhudunvideo.viewmodel.fragment

import com.welbetec.framekt.base.BaseViewModel

class EditPageViewModel : BaseViewModel() {

}
