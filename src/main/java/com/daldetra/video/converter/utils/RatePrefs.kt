/*
 * Stores rate-prompt and consent flags in the fi_image_convert.pref preferences file through
 * SharedPrefs. Every key is the stored user id from getUserUuid with a fixed suffix. Each read or
 * write therefore looks up that id first, and a different id addresses a separate set of values.
 * Setters persist the value and also copy it into a private field.
 */
package com.daldetra.video.converter.utils

object RatePrefs {
    private const val userPref_name = "fi_image_convert.pref"

    fun getUserUuid(): String? {
        val key = String.format("convert_useruuid")
        // String.format with no arguments returns the key text unchanged. When no id is stored,
        // the default string is used as the prefix.
        return SharedPrefs.getInstance().getString(userPref_name, key, "fi_image_convert")
    }

    fun isAgreePermission(): Boolean {
        return SharedPrefs.getInstance().getBoolean(userPref_name, agreePermissionKey(), false)
    }


    fun isGooglePay(): Boolean {
        return SharedPrefs.getInstance().getBoolean(userPref_name, google_pay(), false)
    }

    fun isRateUsPrompted(): Boolean {
        // Defaults to true when unset, which lets InstallUtils.shouldShowRateDialog proceed.
        // Storing false through setRateUsPrompted makes that check return false at once.
        return SharedPrefs.getInstance().getBoolean(userPref_name, rate_us(), true)
    }

    fun getOpenRateUsTimes(): Int {
        return SharedPrefs.getInstance().getInt(userPref_name, openRateUsTimesKey(), 0)
    }


    /**
     * A missing timestamp reads as 0, which InstallUtils replaces with the install time.
     */
    fun getLastCycleTimes(): Long {
        return SharedPrefs.getInstance().getLong(userPref_name, lastCycleTimesKey(), 0)
    }

    fun getLastOpenTimes(): Long {
        return SharedPrefs.getInstance().getLong(userPref_name, lastOpenTimesKey(), 0)
    }

    fun setOpenRateUsTimes(times: Int) {
        openRateUsTimes = times
        SharedPrefs.getInstance().putInt(userPref_name, openRateUsTimesKey(), times)
    }

    fun setLastCycleTimes(times: Long) {
        lastCycleTimes = times
        SharedPrefs.getInstance().putLong(userPref_name, lastCycleTimesKey(), times)
    }

    fun setLastOpenTimes(times: Long) {
        lastOpenTimes = times
        SharedPrefs.getInstance().putLong(userPref_name, lastOpenTimesKey(), times)
    }

    fun setRateUsPrompted(agree: Boolean) {
        rateUsPrompted = agree
        SharedPrefs.getInstance().putBoolean(userPref_name, rate_us(), agree)
    }

    fun setAgreePermission(agree: Boolean) {
        agreedPermission = agree
        SharedPrefs.getInstance().putBoolean(userPref_name, agreePermissionKey(), agree)
    }

    fun setGooglePay(agree: Boolean) {
        googlePaid = agree
        SharedPrefs.getInstance().putBoolean(userPref_name, google_pay(), agree)
    }

    private fun agreePermissionKey(): String {
        // Example: with no stored id, the key becomes fi_image_convert_agree_permission.
        return getUserUuid() + "_agree_permission"
    }

    private fun google_pay(): String {
        return getUserUuid() + "_google_pay"
    }

    private fun rate_us(): String {
        return getUserUuid() + "_is_RateUs"
    }

    private fun openRateUsTimesKey(): String {
        return getUserUuid() + "_openRateUs_times"
    }

    private fun lastCycleTimesKey(): String {
        return getUserUuid() + "_openRateUs_lastCycleTimes"
    }

    private fun lastOpenTimesKey(): String {
        return getUserUuid() + "_openRateUs_lastOpenTimes"
    }


    /**
     * These fields hold the last value passed to each setter in this process. They are not loaded
     * from storage, and the getters read preferences instead.
     */
    private var agreedPermission = false
    private var googlePaid = false
    private var rateUsPrompted = true
    private var openRateUsTimes = 0
    private var lastCycleTimes: Long = 0
    private var lastOpenTimes: Long = 0
}
