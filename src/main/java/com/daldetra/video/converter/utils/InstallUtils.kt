/*
 * Decides whether to show a rate prompt, using counters and timestamps kept in RatePrefs, with the
 * app's first install time as a fallback start.
 */
package com.daldetra.video.converter.utils

import android.content.Context
import android.content.pm.PackageManager

object InstallUtils {
    fun shouldShowRateDialog(context: Context): Boolean {
        if (!RatePrefs.isRateUsPrompted()) {
            return false;
        }

        val result = false;
        var lastCycleTime = RatePrefs.getLastCycleTimes();
        var lastOpenTime = RatePrefs.getLastOpenTimes();
        // A stored 0 means no timestamp yet, so the install time stands in. A -1 from
        // getFirstInstallTime means the install time could not be read, and it blocks prompting.
        if (lastCycleTime == 0L) {
            lastCycleTime = getFirstInstallTime(context);
        }
        if (lastOpenTime == 0L) {
            lastOpenTime = getFirstInstallTime(context);
        }

        if ((lastCycleTime == -1L) || (lastOpenTime == -1L)) {
            return false;
        }
        val payed = RatePrefs.isGooglePay();
        val currentTime = System.currentTimeMillis();
        val dayMills = 24 * 60 * 60 * 1000.toLong();
        // Counts whole days elapsed, truncated, so 2.9 days counts as 2.
        val cycleDayDistance = ((currentTime - lastCycleTime) / dayMills).toInt();
        val openDayDistance = ((currentTime - lastOpenTime) / dayMills).toInt();
        var times = RatePrefs.getOpenRateUsTimes();

        // After 4 prompts and 30+ days, the count and the cycle restart. openDayDistance still
        // holds the old gap, so the last branch can prompt again in this same call.
        if ((openDayDistance >= 30) && (times == 4)) {
            RatePrefs.setOpenRateUsTimes(0);
            RatePrefs.setLastOpenTimes(0);
            RatePrefs.setLastCycleTimes(currentTime);
            times = 0;
        }
        // Trace without payed: the first prompt comes once 3 days have passed since the cycle
        // start, and times becomes 1. One more prompt follows each time 7 days pass since the last
        // one, until times reaches 4. With prompts on days 3, 10, 17 and 24, the next call on day
        // 54 or later resets the count. Because cycleDayDistance was computed before that reset,
        // the first branch fires right away.
        if ((cycleDayDistance >= (if(payed) 5 else 3)) && (times == 0)) {
            RatePrefs.setOpenRateUsTimes(1);
            RatePrefs.setLastOpenTimes(currentTime);
            return true;
        } else if ((times > 3) || (openDayDistance < if(payed) 10 else 7)) {
            return result;
        } else {
            RatePrefs.setOpenRateUsTimes(times + 1);
            RatePrefs.setLastOpenTimes(currentTime);
            return true;
        }

    }

    private fun getFirstInstallTime(context: Context): Long {
        try {
            val pm = context.applicationContext.packageManager
            val packageInfo = pm.getPackageInfo(context.getPackageName(), 0)
            return packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return -1L
    }


}
