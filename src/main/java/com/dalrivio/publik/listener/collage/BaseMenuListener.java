package com.dalrivio.publik.listener.collage;

/**
 * What a picture-in-picture item's edit menu asks of its page, one call per menu button.
 */
public interface BaseMenuListener {
    void onToning();

    void onFilter();

    void onEdit();

    void onSpeed();

    void onTrim();

    void onVolume();

    void onRotate();

    void onFlipVertical();

    void onFlipHorizontal();

    void onAlpha();

    void onReplace();

    void onBeauty();

    void onMixedMode();

    void onCutout();

    void onMask();

    void onSplit();

    void onCopy();
}
