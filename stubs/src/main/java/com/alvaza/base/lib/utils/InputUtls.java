// Stand-in for the outside engine com.alvaza: InputUtls.
package com.alvaza.base.lib.utils;

public class InputUtls {

    public static void hideKeyboard(android.widget.EditText p0) {
    }

    public static void showInput(android.widget.EditText p0) {
    }
}
