/*
 * Plays one video file full-screen through the Play engine and shows back, next and upgrade
 * buttons depending on how the screen was opened. start() passes the path and a PlayType name as
 * extras, and onCreate reads them to set which buttons show. Each onResume re-attaches the shared
 * SurfaceView, then either schedules playback or acts on the current player state. The wake lock
 * is taken only after playVideo succeeds, and onStop both stops the player and releases the lock.
 */
package com.daldetra.video.converter.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PowerManager
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.daldetra.video.converter.R
import com.daldetra.video.converter.databinding.ActivityVideoPlayBinding
import com.daldetra.video.converter.utils.ToastUtil
import com.daldetra.video.converter.viewbinding.BaseBindingActivity
import com.briribex.videosdk.play.Play
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import settings.ConvertSettingStore
import event.FlagStore

class VideoPlayActivity : BaseBindingActivity<ActivityVideoPlayBinding>(ActivityVideoPlayBinding::inflate) {

    /**
     * 10 * 60 * 1000 = 600,000 ms, so each acquire keeps the screen awake for at most ten minutes
     * even if onStop never runs.
     */
    private val wakeLockTimeout = 10 * 60 * 1000L
    private var videoPath: String? = null
    /**
     * Read once per activity instance on first use, so a VIP change while this screen is open is
     * not picked up.
     */
    val isVip: Boolean by lazy {
        ConvertSettingStore.isVip(this)
    }
    enum class PlayType {
        Play, Convert
    }

    companion object {
        /**
         * A null context starts nothing; NEW_TASK lets callers pass a non-activity context.
         */
        fun start(context: Context?, videoPath: String, type: String) {
            context?.let {
                val intent = Intent(context, VideoPlayActivity::class.java)
                intent.putExtra("convert_play_video_path", videoPath)
                intent.putExtra("convert_play_video_type", type)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 添加新任务标志
                context.startActivity(intent)
            }
        }
    }
    /**
     * Created on first access. The completion callback re-shows the play button through handler so
     * the video can be started again; if handler is null, the button stays hidden.
     */
    private val player by lazy {
        Play().apply {
            this.setCallback(object : Play.PlayInterface {
                override fun onUpdate(sec: Float): Int {
                    return 0
                }

                override fun onComplete(state: Int): Int {
                    handler?.post {
                        findViewById<ImageView>(R.id.video_play_button).visibility = View.VISIBLE
                    }
                    return 0
                }
            })
        }
    }

    private val surfaceView: SurfaceView by lazy {
        SurfaceView(this)
    }
    private var playType = PlayType.Play.name

    private val powerManager: PowerManager by lazy { getSystemService(Context.POWER_SERVICE) as PowerManager }
    private val wakeLock: PowerManager.WakeLock by lazy {
        // Not counted, so the one release in onStop frees it however often playback restarted.
        powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "fiImage:videoPlayWakeLock")
            .apply { setReferenceCounted(false) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception while reading extras is swallowed, leaving videoPath null and playType at
        // Play.
        runCatching {
            if (intent != null) {
                videoPath = intent.getStringExtra("convert_play_video_path")
                playType = intent.getStringExtra("convert_play_video_type") ?: PlayType.Play.name
            }
        }
        // A type string matching neither name skips both branches, so the buttons keep their
        // layout visibility.
        if (playType == PlayType.Play.name) {
            binding.videoNext.visibility = View.GONE
            binding.videoNextTips.visibility = View.GONE
        } else if (playType == PlayType.Convert.name) {
            binding.videoNext.visibility = View.VISIBLE
            if (isVip) {
                binding.videoNextTips.visibility = View.GONE
            } else if (!isVip) binding.videoNextTips.visibility = View.VISIBLE
        }

        binding.let {
            setViewsClickAlphaWithTrigger<View>({ view: View ->
                if (view == binding.videoPlayButton) {
                    // PAUSE gets the same pause() call that onResume uses, while STOP schedules a
                    // fresh playVideo run; in both cases the button is hidden.
                    if (player.state == Play.PAUSE) {
                        player.pause()
                    } else if (player.state == Play.STOP) {
                        schedulePlayback()
                    }
                    binding.videoPlayButton.visibility = View.GONE
                } else if (view == binding.idPlayBack) {
                    closePlayer(false)
                } else if (view == binding.videoNext) {
                    closePlayer(true)
                } else if (view == binding.videoNextTips) {
                    finish()
                    UpgradeDetailsActivity.start(this)
                }
            }, binding.videoPlayButton, binding.idPlayBack, binding.videoNext, binding.videoNextTips)
            binding.surfaceLayout.setOnClickListener {
                onPauseClick(binding, it)
            }
        }

    }

    // 仅在转换后播放时发送转换消息
    private fun closePlayer(converted: Boolean) {
        // Back passes false and next passes true, so listeners of the posted flag learn which
        // button closed the screen.
        finish()
        if (PlayType.Convert.name == playType) {
            FlagStore.post("video_convert_message", converted)
        }
    }

    private fun onPauseClick(binding: ActivityVideoPlayBinding, it: View) {
        if (player.state == Play.PLAY) {
            player.pause()
        }
        binding.videoPlayButton.visibility = View.VISIBLE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Playback restarts from the beginning 500 ms later, on the same SurfaceView re-added to
        // the layout.
        player.stop()
        val layout = findViewById<FrameLayout>(R.id.surfaceLayout)
        layout.removeAllViews()
        layout.addView(surfaceView)
        player.setSurfaceView(surfaceView)
        schedulePlayback()
    }

    override fun onResume() {
        super.onResume()
        val layout = findViewById<FrameLayout>(R.id.surfaceLayout)
        // Clearing the layout first lets surfaceView be added again on every resume without it
        // already having this parent.
        layout.removeAllViews()
        layout.addView(surfaceView)
        player.setSurfaceView(surfaceView)
        // PLAY shows the button and pauses, PAUSE hides it and calls pause(), and any other state
        // starts playback.
        if (player.state == Play.PLAY) {
            findViewById<ImageView>(R.id.video_play_button).visibility = View.VISIBLE
            player.pause()
        } else if (player.state == Play.PAUSE) {
            findViewById<ImageView>(R.id.video_play_button).visibility = View.GONE
            player.pause()
        } else schedulePlayback()

    }

    private fun schedulePlayback() {
        // With a null handler nothing is scheduled. A nonzero playVideo result shows the
        // damaged-file toast and closes the screen without taking the lock.
        handler?.postDelayed({
            if (player.playVideo(videoPath) == 0) {
                wakeLock.acquire(wakeLockTimeout)
            } else {
                ToastUtil.INSTANCE.showToastById(R.string.error_file_damaged)
                finish()
            }
            binding.videoPlayButton.visibility = View.GONE
        }, 500)
    }

    override fun onStop() {
        super.onStop()
        // Only a playing or paused player is stopped, and the lock is released only if held, since
        // a failed playVideo never acquired it.
        if (player.state == Play.PLAY || player.state == Play.PAUSE) {
            player.stop()
        }
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }
}
