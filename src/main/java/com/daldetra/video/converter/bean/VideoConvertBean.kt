/*
 * Data class holding a conversion's path, type, size list, frame and dps values; generated
 * equality and copy use all five properties.
 */
package com.daldetra.video.converter.bean

data class VideoConvertBean(
    var videoPath: String,
    var videoType: String,
    var videoSize: MutableList<Int>,
    var videoFrame: Int,
    var videoDps: Int,
)
