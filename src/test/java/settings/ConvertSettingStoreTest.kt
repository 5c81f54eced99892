/*
 * Robolectric tests for the conversion choices that ConvertSettingStore keeps and for its upgrade
 * prompt, with every call given a null argument.
 */
package settings

import com.daldetra.video.converter.utils.RatePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConvertSettingStoreTest {

    @Test
    fun startsAtMp4AndOriginalValuesAndKeepsTheChoices() {
        // Each Robolectric test gets a fresh application, so these are the values an empty store
        // gives: mp4 and Original.
        assertEquals("mp4", ConvertSettingStore.getForm(null))
        assertEquals("Original", ConvertSettingStore.getSize(null))
        assertEquals("Original", ConvertSettingStore.getFrame(null))
        assertEquals("Original", ConvertSettingStore.getDps(null))
        ConvertSettingStore.setForm(null, "avi")
        ConvertSettingStore.setSize(null, "1280x720")
        assertEquals("avi", ConvertSettingStore.getForm(null))
        assertEquals("1280x720", ConvertSettingStore.getSize(null))
    }

    @Test
    fun upgradePromptIsForUnpaidUsersUntilTurnedOff() {
        assertFalse(ConvertSettingStore.isVip(null))
        // An unpaid user needs the upgrade prompt until it is turned off.
        assertTrue(ConvertSettingStore.needUpgrade(null))
        ConvertSettingStore.setShowUpgradePrompt(null, false)
        assertFalse(ConvertSettingStore.needUpgrade(null))
        ConvertSettingStore.setShowUpgradePrompt(null, true)
        // VIP status follows the paid flag in RatePrefs, and a VIP never needs the upgrade prompt,
        // even with the prompt turned back on.
        RatePrefs.setGooglePay(true)
        assertTrue(ConvertSettingStore.isVip(null))
        assertFalse(ConvertSettingStore.needUpgrade(null))
    }
}
