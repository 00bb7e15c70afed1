/*
 * Factory function object that builds a new PlayerModel each time it is invoked.
 */
package com.solnero.androidrecorder.module.record.activity

internal object PlayerModelInitializer : () -> PlayerModel {
    override fun invoke() = PlayerModel()
}
