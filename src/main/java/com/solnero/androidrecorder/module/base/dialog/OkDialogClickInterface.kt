/*
 * Declares an empty interface with no members for dialog click handling.
 */
package com.solnero.androidrecorder.module.base.dialog

interface OkDialogClickInterface
