package com.daldetra.video.converter.model

import com.daldetra.video.converter.bean.ConvertFileBean
import org.junit.Assert.assertEquals
import android.os.Environment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConvertFileModelTest {
    private val model = ConvertFileModel()

    @Before
    fun mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    @Test
    fun outputNamesAvoidFilesOnDiskAndQueuedOutputs() {
        val first = model.getAvailablePath("/sdcard/DCIM/clip.mov", "mp4", emptyList())
        assertEquals("Video", File(first).parentFile!!.name)
        assertEquals("clip.mp4", File(first).name)

        File(first).writeText("x")
        val second = model.getAvailablePath("/sdcard/DCIM/clip.mov", "mp4", emptyList())
        assertEquals("clip (1).mp4", File(second).name)

        val queued = listOf(ConvertFileBean().apply { filePath = second })
        assertEquals("clip (2).mp4", File(model.getAvailablePath("/other/clip.avi", "mp4", queued)).name)
    }

    @Test
    fun queueRunsConvertingThenWaitingThenFailed() {
        fun bean(state: ConvertFileModel.ConvertType, name: String) =
            ConvertFileBean().apply { convertState = state.name; this.name = name }
        val list = mutableListOf(
            bean(ConvertFileModel.ConvertType.Error, "e"),
            bean(ConvertFileModel.ConvertType.Wait, "w1"),
            bean(ConvertFileModel.ConvertType.Converting, "c"),
            bean(ConvertFileModel.ConvertType.Wait, "w2"),
        )
        model.sortByState(list)
        assertEquals(listOf("c", "w1", "w2", "e"), list.map { it.name })
    }
}
