/*
 * Robolectric test of the video and audio settings screen. Values stored in the default shared
 * preferences before the screen opens must appear as list summaries, and a value chosen later must
 * be both shown and stored.
 */
package com.briribex.videosdk.edit.activity

import android.content.Intent
import android.preference.ListPreference
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class VideoAudioConfigActivityTest {

    @Test
    fun summariesShowTheStoredValuesAndAChoiceIsStoredAndShown() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // commit writes synchronously, so both values are in place before the activity is built
        // and reads them.
        prefs.edit().putString("codec", "MPEG4").putString("sample", "48000").commit()

        val screen = Robolectric.buildActivity(VideoAudioConfigActivity::class.java,
            Intent(app, VideoAudioConfigActivity::class.java)).setup().get()
        fun list(key: String) = screen.findPreference(key) as ListPreference
        val keys = listOf("filetype", "codec", "resolution", "frame", "bitrate", "codecaudio", "channel", "sample", "abitrate")
        // Keys with no stored value show empty summaries. filetype and channel still show mp4 and
        // Stereo although the test stored nothing for them.
        assertEquals(listOf("mp4", "MPEG4", "", "", "", "", "Stereo", "48000", ""), keys.map { list(it).summary?.toString() ?: "" })

        // As the list's dialog does: the listener is asked, then the value is kept.
        for ((key, value) in listOf("frame" to "25", "codecaudio" to "MP3")) {
            val preference = list(key)
            // The value is kept only if the listener accepts it, so the summary and storage checks
            // also prove that the listener returned true.
            if (preference.onPreferenceChangeListener.onPreferenceChange(preference, value)) {
                preference.value = value
            }
            assertEquals(value, preference.summary)
        }
        // Both choices must reach the default preferences under their own keys, not just the
        // summaries.
        assertEquals(listOf("25", "MP3"), listOf(prefs.getString("frame", null), prefs.getString("codecaudio", null)))
    }
}
