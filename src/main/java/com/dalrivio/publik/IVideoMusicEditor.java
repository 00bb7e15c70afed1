package com.dalrivio.publik;

/**
 * What the music page needs of its editing screen: pausing the player and leaving the page.
 */
public interface IVideoMusicEditor {
    void pause();

    void onBack();
}
