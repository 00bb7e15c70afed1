/*
 * Stateless action object; invoking it has no effect.
 */
package com.solnero.androidrecorder.module.main.fragment

internal object NoOpSaveCloudAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
