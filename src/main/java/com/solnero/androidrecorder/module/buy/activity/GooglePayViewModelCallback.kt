/*
 * Interface with no members, implemented by the Google Pay activity.
 */
package com.solnero.androidrecorder.module.buy.activity

interface GooglePayViewModelCallback
