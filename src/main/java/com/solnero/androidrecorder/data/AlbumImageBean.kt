/*
 * Bundles a list of album image items with a separate set of strings.
 */
package com.solnero.androidrecorder.data

import java.util.HashSet

class AlbumImageBean(
    val list: List<AlbumImageItem>,

    val albumHashSet: HashSet<String>
)
