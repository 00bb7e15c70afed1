package com.pelvovik.ui;

/**
 * Colour picking in the editor's menus.
 */
public class ColorPicker {

    /**
     * A colour was picked: the colour and its swatch index.
     */
    public interface IColorListener {
        void getColor(int color, int selectIndex);
    }
}
