/*
 * Class created through its injectable no-argument constructor, holding one private string label.
 */
package com.solnero.androidhudunvideo.model

import javax.inject.Inject

class TestModel @Inject constructor() {

    private var label: String = ""
}
