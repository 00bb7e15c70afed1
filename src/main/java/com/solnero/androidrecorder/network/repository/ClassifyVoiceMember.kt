/*
 * Category name with its voice members and an is_hot flag.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class ClassifyVoiceMember(
    val classify: String,
    val list: List<VoiceMember>,
    var is_hot: Int = 0,
) : Serializable
