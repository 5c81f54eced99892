/*
 * Wraps the default EventBus. register skips subscribers that are already registered, and post
 * wraps the key and data in a MessageEvent.
 */
package event

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus: screens register for MessageEvent and post one by key.
 */
object FlagStore {

    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    fun post(key: String, data: Any?) {
        EventBus.getDefault().post(MessageEvent(key, data))
    }
}
