/*
 * Adds nothing to BaseApiEntity, but because it is open it can itself be subclassed.
 */
package com.solnero.androidhudunvideo.model.entity

import com.welbetec.framekt.network.BaseApiEntity

open class ApiEntity : BaseApiEntity()
