package capture

/**
 * Where a video recorded from the picker goes: a public folder or not, and the FileProvider
 * authority that shares it.
 */
class CaptureStrategy(val isPublic: Boolean, val authority: String)
