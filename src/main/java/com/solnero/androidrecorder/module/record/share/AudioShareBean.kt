/*
 * Value holder for a share link's url, title and description, compared field by field. The url is
 * private, so it is exposed only through equals, hashCode and toString.
 */
package com.solnero.androidrecorder.module.record.share

class AudioShareBean(private val url: String, val title: String, val description: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioShareBean) return false

        if (url != other.url) return false
        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // Folds in each field with multiplier 31, so beans that are equal hash equally.
        result = 31*result + title.hashCode()
        result = 31*result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioShareBean(url=$url, title=$title, description=$description)"
    }
}
