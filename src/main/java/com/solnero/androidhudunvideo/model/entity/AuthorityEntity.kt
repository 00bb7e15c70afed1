/*
 * Records, for one of four permission kinds, whether it is granted and the text that describes it.
 */
package com.solnero.androidhudunvideo.model.entity

data class AuthorityEntity(
        var name: AuthorityName,
        var hasAuthority: Boolean,
        var authorityContent: String) {
    enum class AuthorityName {
        EXTERNAL_STORAGE, RECORD, CAMERA, PHONE
    }
}
