/*
 * Robolectric tests for InstallUtils.shouldShowRateDialog, driven only through the times and
 * counters kept in RatePrefs. Times are set as a number of days back from now. Each call that
 * returns true also raises the prompt count, which the following calls then see.
 */
package com.daldetra.video.converter.utils

import com.daldetra.video.converter.base.ConvertApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallUtilsTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L
    private val context get() = ConvertApplication.appContext
    /**
     * The extra second puts the time just past the whole-day mark rather than on it. For example,
     * daysAgo(3) is three days and one second ago.
     */
    private fun daysAgo(days: Int) = System.currentTimeMillis() - days * day - 1000

    // A new install: the cycle and the last prompt both count from the same day.
    private fun installedDaysAgo(days: Int) {
        RatePrefs.setLastCycleTimes(daysAgo(days))
        RatePrefs.setLastOpenTimes(daysAgo(days))
    }

    @Test
    fun firstPromptWaitsThreeDaysThenSevenBetweenPrompts() {
        installedDaysAgo(2)
        assertFalse(InstallUtils.shouldShowRateDialog(context))

        installedDaysAgo(3)
        assertTrue(InstallUtils.shouldShowRateDialog(context))
        // A prompt that shows also raises the counter, so the very next call is judged against a
        // prompt made just now.
        assertEquals(1, RatePrefs.getOpenRateUsTimes())
        // Just prompted: the next one needs seven days since this one.
        assertFalse(InstallUtils.shouldShowRateDialog(context))
        RatePrefs.setLastOpenTimes(daysAgo(7))
        assertTrue(InstallUtils.shouldShowRateDialog(context))
        assertEquals(2, RatePrefs.getOpenRateUsTimes())
    }

    @Test
    fun paidUsersWaitLongerAndFourPromptsEndTheCycleForThirtyDays() {
        RatePrefs.setGooglePay(true)
        installedDaysAgo(4)
        // With the paid flag set, four days are not enough for the first prompt, while three days
        // were enough in the unpaid test.
        assertFalse(InstallUtils.shouldShowRateDialog(context))
        installedDaysAgo(5)
        assertTrue(InstallUtils.shouldShowRateDialog(context))

        // After four prompts the cycle ends. The next prompt needs 30 days since the last one: 29
        // days gives no prompt, 30 does.
        RatePrefs.setOpenRateUsTimes(4)
        RatePrefs.setLastOpenTimes(daysAgo(29))
        assertFalse(InstallUtils.shouldShowRateDialog(context))
        RatePrefs.setLastOpenTimes(daysAgo(30))
        assertTrue(InstallUtils.shouldShowRateDialog(context))
        // The prompt after a finished cycle starts a new count at 1 rather than going on to 5.
        assertEquals(1, RatePrefs.getOpenRateUsTimes())
    }

    @Test
    fun noPromptOnceTheUserTurnedItOff() {
        installedDaysAgo(100)
        // With this flag set to false, no prompt shows even 100 days after install.
        RatePrefs.setRateUsPrompted(false)
        assertFalse(InstallUtils.shouldShowRateDialog(context))
    }
}
