/*
 * Declares an empty RateLimiter class with no members or behaviour.
 */
package com.solnero.androidhudunvideo.util

class RateLimiter
