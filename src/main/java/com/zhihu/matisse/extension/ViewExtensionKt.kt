/*
 * Click and enable helpers for views. clickAlphaWithTrigger and clickWithTrigger pass each click
 * through isTriggerAllowed. isTriggerAllowed compares the time since the last recorded click, kept
 * in a view tag, against a delay held in another tag. The setViews variants attach the same block
 * to many views.
 */
package com.zhihu.matisse.extension

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * With the default 600 ms delay, a tap dims the view to 0.6. After 150 ms it restores full alpha
 * and runs block, while taps within 600 ms of the previous tap are ignored.
 */
fun <T : View> T.clickAlphaWithTrigger(triggerDelay: Long = 600, block: (T) -> Unit) {
    setTriggerDelay(triggerDelay)
    setOnClickListener {
        if (isTriggerAllowed()) {
            it.alpha = 0.6f // 点击时变透明
            it.postDelayed({
                it.alpha = 1f // 恢复原样
                block(this)
            }, 150) // 延迟一点执行 block
        }
    }
}

/**
 * No delay is stored here, so an unset delay reads as -1 and every click passes. If a delay was
 * stored earlier, it still applies.
 */
fun <T : View> T.clickWithTrigger(block: (T) -> Unit) {
    setOnClickListener {
        if (isTriggerAllowed()) {
            block(this)
        }
    }
}

/**
 * A disabled view is drawn at half alpha so it looks inactive.
 */
fun View.setEnabledWithAlpha(enabled: Boolean) {
    this.alpha = if (enabled) {
        1f
    } else {
        0.5f
    }
    this.isEnabled = enabled
}

/**
 * Each view's block argument is cast to T without a check.
 */
fun <T : View> Context.setViewsClickAlphaWithTrigger(block: (T) -> Unit, vararg views: View) {
    views.forEach {
        it.clickAlphaWithTrigger{
            block(it as T)
        }
    }
}

fun <T : View> Context.setViewsClickWithTrigger(block: (T) -> Unit, vararg views: View) {
    views.forEach {
        it.clickWithTrigger{
            block(it as T)
        }
    }
}

fun Context.getColorCompat(@ColorRes colorResId: Int): Int {
    return ContextCompat.getColor(this, colorResId)
}


fun <T : View> T.getStringById(@StringRes id: Int): String{
    return context.getString(id)
}

private fun <T : View> T.setTriggerDelay(trigger: Long){
    setTag(1123461123, trigger)
}

private fun <T : View> T.getTriggerDelay(): Long{
    // A delay of -1 when unset lets any difference of zero or more pass.
    return if(getTag(1123461123) != null){
        getTag(1123461123) as Long
    }else{
        -1L
    }
}

private fun <T : View> T.getLastClickTime(): Long {
    return if (getTag(1123460103) != null) {
        getTag(1123460103) as Long
    } else {
        // A view that was never clicked reads 0, so its first difference equals the current epoch
        // time and passes.
        0
    }
}

private fun <T : View> T.setLastClickTime(time: Long) {
    setTag(1123460103, time)
}

// Every click is recorded, so the interval restarts even when the click is ignored
private fun <T : View> T.isTriggerAllowed(): Boolean {
    val lastClickTime = getLastClickTime()
    val currentTime = System.currentTimeMillis()
    val difference = currentTime - lastClickTime
    val shouldTrigger = (difference > getTriggerDelay())

    setLastClickTime(currentTime)

    return shouldTrigger
}
