package com.solnero.androidrecorder.view.pickview;

/**
 * An item a picker wheel can show: the text of its row.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
