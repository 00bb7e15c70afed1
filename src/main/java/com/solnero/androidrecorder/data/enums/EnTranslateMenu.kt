package com.solnero.androidrecorder.data.enums

/**
 * Menu items of a translated sentence.
 */
enum class EnTranslateMenu {
    MENU_COPY,
    MENU_EDIT,
    MENU_DELETE,
    MENU_FULL_SCREEN
}
