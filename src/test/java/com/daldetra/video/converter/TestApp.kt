/*
 * Shared test setup. reset nulls static singletons by reflection, makeVideo creates real media
 * with the ffmpeg command-line tool, and waitFor keeps the main looper running while background
 * threads finish. reopenDatabase can also be called on its own, so the next storage call starts a
 * new database session.
 */
package com.daldetra.video.converter

import android.os.Environment
import android.os.Looper
import androidx.core.content.FileProvider
import com.alretix.filetransfer.ptpc.swiftp.FtpServerHelper
import com.android.billingclient.api.BillingClient
import com.daldetra.video.converter.google.GoogleBillingInApp
import database.DatabaseManager
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * Robolectric keeps static state from one test to the next while each test gets a new app: the
 * app's singletons are dropped so that each test opens its own database, event bus, billing
 * client, FTP server and file provider paths.
 */
object TestApp {
    fun reset() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        reopenDatabase()
        // With the static field null, the next EventBus.getDefault builds a fresh bus, so
        // subscribers left from an earlier test's activities are not called.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        GoogleBillingInApp::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BillingClient.Store.clear()
        // Any FTP server left running is stopped. After that, the file provider's static path
        // cache is cleared so paths are built again from this test's app and its directories.
        FtpServerHelper.stop()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** A test video of the given length and size with a tone, made by ffmpeg. */
    fun makeVideo(file: File, seconds: Int = 2, size: String = "320x240"): File {
        // The test source runs at 25 frames a second, so the default 2 seconds gives 50 frames at
        // 320x240, with a sine tone of the same length in AAC.
        file.parentFile?.mkdirs()
        val process = ProcessBuilder(
            "ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=$size:rate=25:duration=$seconds",
            "-f", "lavfi", "-i", "sine=duration=$seconds", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", file.path
        ).inheritIO().start()
        // If ffmpeg is missing, start throws. If the encode fails, the test fails here with the
        // file named.
        check(process.waitFor() == 0) { "ffmpeg could not make $file" }
        return file
    }

    /** Runs the main looper and its clock until the condition holds, while background work goes on. */
    fun waitFor(seconds: Int = 60, condition: () -> Boolean) {
        // The limit uses the wall clock because background threads run in real time, and the
        // simulated looper clock alone could not bound the wait.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round moves the looper clock 20 ms and then sleeps 20 ms of real time, so
            // delayed main-thread posts and background work both make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The next storage call opens the database again, as a new process would. */
    fun reopenDatabase() {
        for (name in listOf("instance", "daoSession")) {
            // Both static fields are cleared together, so neither the manager nor its cached
            // session survives into the next call.
            DatabaseManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
