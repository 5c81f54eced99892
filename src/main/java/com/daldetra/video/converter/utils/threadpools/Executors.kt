/*
 * Coroutine helpers: cancelling a job only while it is still active, and running a block once on
 * the main dispatcher within a lifecycle owner's scope.
 */
package com.daldetra.video.converter.utils.threadpools

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A job that has already completed or been cancelled is left as it is.
 */
fun Job.cancelIfActive() {
    if (isActive) {
        cancel()
    }
}

// Runs func on the main dispatcher, then cancels the coroutine's own scope.
fun LifecycleCoroutineScope.main(func: () -> Unit): Job {
    return launch(Dispatchers.Main) {
        try {
            func()
        } finally {
            cancel()
        }
    }
}

fun LifecycleOwner.launchOnLifecycle(func: () -> Unit) {
    lifecycleScope.main(func)
}
