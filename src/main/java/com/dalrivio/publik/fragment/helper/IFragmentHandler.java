package com.dalrivio.publik.fragment.helper;

/**
 * Told by a tool page that what it edits has changed.
 */
public interface IFragmentHandler {
    void onChanged();
}
