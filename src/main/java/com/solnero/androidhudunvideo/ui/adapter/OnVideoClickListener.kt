/*
 * Declares OnVideoClickListener as an empty interface, so implementing it requires no members.
 */
package com.solnero.androidhudunvideo.ui.adapter

interface OnVideoClickListener
