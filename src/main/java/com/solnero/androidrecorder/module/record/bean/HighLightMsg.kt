/*
 * Holds a text with start and end positions and a visibility flag, read and written through plain
 * getters and setters. The defaults are 0, 0, visible and empty text, and no setter checks start
 * against end.
 */
package com.solnero.androidrecorder.module.record.bean

class HighLightMsg {
    private var start : Int = 0
    private var end : Int = 0
    private var visible : Boolean = true
    private var text : String = ""

    fun getEnd() : Int {
        return end
    }

    fun getText() : String {
        return text
    }

    fun getStart() : Int {
        return start
    }

    fun isVisible() : Boolean {
        return visible
    }

    fun setEnd(end: Int) {
        this.end = end
    }

    fun setVisible(isVisible: Boolean) {
        this.visible = isVisible
    }

    fun setText(text:String) {
        this.text = text
    }

    fun setStart(start : Int) {
        this.start = start
    }
}
