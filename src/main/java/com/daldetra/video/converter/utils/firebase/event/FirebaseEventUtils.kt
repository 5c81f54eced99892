/*
 * Records app events as debug log lines tagged Event, through one instance made on first use of
 * lazyInstance.
 */
package com.daldetra.video.converter.utils.firebase.event

import logging.Logger

/**
 * The app's event log: an event's name with the place and action it came from.
 */
class FirebaseEventUtils private constructor() {

    fun trackEvent(eventName: String, vararg params: String) {
        // For example, trackEvent("play", "home", "tap") logs "play [home, tap]", and no params
        // logs "play []".
        Logger.withTag("Event").log(eventName + params.joinToString(prefix = " [", postfix = "]"))
    }

    companion object {
        val lazyInstance by lazy { FirebaseEventUtils() }
    }
}
