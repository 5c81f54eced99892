package event

/**
 * One event of the bus: its key, and what goes with it.
 */
class MessageEvent<T>(val message: String, val data: T?)
