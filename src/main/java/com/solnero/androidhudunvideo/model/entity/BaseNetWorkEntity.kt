/*
 * Base for network responses, with a nullable status code and message that subclasses may
 * override.
 */
package com.solnero.androidhudunvideo.model.entity

open class BaseNetWorkEntity {
    open var code: Int? = null
    open var message: String? = null
}
