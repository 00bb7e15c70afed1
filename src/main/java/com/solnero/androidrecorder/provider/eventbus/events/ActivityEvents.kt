package com.solnero.androidrecorder.provider.eventbus.events

/**
 * Marker interface with no members; it carries no behavior.
 */
interface ActivityEvents
