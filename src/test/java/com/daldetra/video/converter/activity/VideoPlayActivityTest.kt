/*
 * Plays generated clips in VideoPlayActivity and checks the player state, the wake lock, the
 * convert-mode buttons and the damaged-file path. Each test builds the screen through open, which
 * calls VideoPlayActivity.start on the application and replays the recorded intent, keeping the
 * controller so lifecycle steps can be driven later. The state property reads the activity's own
 * player through the backing field of its lazy delegate, forcing it if needed. The test object
 * registers on FlagStore so the convert buttons can be checked by the events they post. Short
 * looper idles let posted work run, while TestApp.waitFor is used to reach the end of playback.
 */
package com.daldetra.video.converter.activity

import android.os.Looper
import android.view.View
import com.briribex.videosdk.play.Play
import com.daldetra.video.converter.R
import com.daldetra.video.converter.TestApp
import event.FlagStore
import event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Collects the data of every "video_convert_message" event in arrival order; the convert test
     * expects true from the next button, then false from back.
     */
    private val messages = mutableListOf<Any?>()
    private lateinit var current: VideoPlayActivity
    private lateinit var controller: ActivityController<VideoPlayActivity>

    /** The state of the screen's own player. */
    private val state: Int
        get() = (VideoPlayActivity::class.java.getDeclaredField("player\$delegate").apply { isAccessible = true }
            .get(current) as Lazy<*>).value.let { (it as Play).state }

    @Subscribe
    fun onEvent(event: MessageEvent<*>) {
        if (event.message == "video_convert_message") messages.add(event.data)
    }

    @Before
    fun setUp() {
        TestApp.reset()
        // Registers after the reset, so onEvent receives events posted from any screen the test
        // opens.
        FlagStore.register(this)
    }

    private fun open(path: String, type: VideoPlayActivity.PlayType): VideoPlayActivity {
        VideoPlayActivity.start(app, path, type.name)
        // Reading nextStartedActivity from the application pops the intent that start recorded, so
        // open can run several times in one test.
        val intent = shadowOf(app).nextStartedActivity
        controller = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup()
        current = controller.get()
        return current
    }

    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun playsPausesResumesAndReplaysAfterTheEnd() {
        val video = TestApp.makeVideo(File(app.cacheDir, "play.mp4"), seconds = 1)
        val player = open(video.path, VideoPlayActivity.PlayType.Play)
        assertEquals(View.GONE, player.binding.videoNext.visibility)
        // 600 ms of looper time lets the player prepare and start before its state is read.
        idle(600)
        assertEquals(Play.PLAY, state)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)

        // A tap on the surface pauses and shows the play button; a tap on that button resumes and
        // hides it.
        player.binding.surfaceLayout.performClick()
        assertEquals(Play.PAUSE, state)
        assertEquals(View.VISIBLE, player.binding.videoPlayButton.visibility)
        player.binding.videoPlayButton.performClick()
        idle()
        assertEquals(Play.PLAY, state)
        assertEquals(View.GONE, player.binding.videoPlayButton.visibility)

        // The 1-second clip must reach STOP with the play button shown before replay is tried;
        // then 600 ms of real time pass before the next tap.
        TestApp.waitFor(10) { state == Play.STOP && player.binding.videoPlayButton.visibility == View.VISIBLE }
        Thread.sleep(600)
        player.binding.videoPlayButton.performClick()
        idle(800)
        assertEquals(Play.PLAY, state)
    }

    @Test
    fun turningTheScreenWhilePlayingKeepsNoWakeLockAfterLeaving() {
        val video = TestApp.makeVideo(File(app.cacheDir, "turn.mp4"), seconds = 2)
        val player = open(video.path, VideoPlayActivity.PlayType.Play)
        idle(600)
        // Passing the current configuration acts as a turn handled in place, so the same activity
        // and player must keep playing.
        player.onConfigurationChanged(player.resources.configuration)
        idle(600)
        assertEquals(Play.PLAY, state)
        // Pausing and stopping through the controller must release the wake lock taken while
        // playing.
        controller.pause().stop()
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun inConvertModeTheButtonsCloseThePlayerAndSayWhatToDo() {
        val video = TestApp.makeVideo(File(app.cacheDir, "recorded.mp4"), seconds = 1)
        val convert = open(video.path, VideoPlayActivity.PlayType.Convert)
        assertEquals(View.VISIBLE, convert.binding.videoNext.visibility)
        assertEquals(View.VISIBLE, convert.binding.videoNextTips.visibility)
        convert.binding.videoNext.performClick()
        idle()
        assertTrue(convert.isFinishing)

        val back = open(video.path, VideoPlayActivity.PlayType.Convert)
        back.binding.idPlayBack.performClick()
        idle()
        assertTrue(back.isFinishing)
        // Next posted true and back posted false, in that order, each also closing the screen.
        assertEquals(listOf<Any?>(true, false), messages)

        val upgrade = open(video.path, VideoPlayActivity.PlayType.Convert)
        upgrade.binding.videoNextTips.performClick()
        idle()
        assertTrue(upgrade.isFinishing)
        // Tapping the tips text both closes the player and starts the upgrade screen.
        assertEquals(UpgradeDetailsActivity::class.java.name, shadowOf(upgrade).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFileThatIsNotAVideoEndsInTheDamagedToast() {
        // A text file with a video name must be rejected: after 600 ms the damaged-file toast
        // shows and the screen closes.
        val text = File(app.cacheDir, "notes.mp4").apply { writeText("not a video") }
        val player = open(text.path, VideoPlayActivity.PlayType.Play)
        idle(600)
        assertEquals(app.getString(R.string.error_file_damaged), ShadowToast.getTextOfLatestToast())
        assertTrue(player.isFinishing)
    }
}
