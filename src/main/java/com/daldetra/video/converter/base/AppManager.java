/*
 * Keeps a static list of activities and, on request, drops those already finishing or destroyed,
 * finishes the rest and ends the process. All of it runs under one lock and through the single
 * instance.
 */
package com.daldetra.video.converter.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds activities and provides a way to close them all and exit the process.
 */
public final class AppManager {

    public static final AppManager instance = new AppManager();

    private static final List<Activity> activities = new ArrayList<>();
    private static final Object lock = new Object();

    private AppManager() {
    }

    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Rebuilds the shared list in place and returns that same list, not a copy, so clearing the
     * result empties the registry.
     */
    private List<Activity> pruneFinishedActivities() {
        ArrayList<Activity> alive = new ArrayList<>();
        for (Activity activity : activities) {
            if (instance.isActivityAlive(activity)) {
                alive.add(activity);
            }
        }
        activities.clear();
        activities.addAll(alive);
        return activities;
    }

    /**
     * Closes all live activities and exits the process.
     */
    public void finishAllAndExit() {
        synchronized (lock) {
            List<Activity> snapshot = instance.pruneFinishedActivities();
            for (Activity activity : snapshot) {
                activity.finish();
            }
            snapshot.clear();
            System.exit(0);
            // Reached only if System.exit returns.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }

}
