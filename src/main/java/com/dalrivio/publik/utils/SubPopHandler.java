package com.dalrivio.publik.utils;

/**
 * The caption pop-up (quick actions on a caption) while it is open; the subtitle page keeps back
 * presses from closing the page meanwhile.
 */
public class SubPopHandler {
}
