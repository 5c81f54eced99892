/*
 * Same plugin wiring as the AppCompat variant, but built on FragmentActivity for hosts without
 * AppCompat. The superclass runs first in onCreate and onPostCreate, then PluginActivityHelper.
 * finish passes the subclass-set cancelled flag to the helper ahead of super.finish(). The blurb
 * and bundle come from the helper through final methods that subclasses cannot override.
 */
package com.soldevo.locale.sdk.client.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import pluginhelper.PluginActivityHelper;
import pluginhost.PluginHost;

public abstract class AbstractFragmentPluginActivity extends FragmentActivity implements PluginHost {

    /**
     * 在 finish() 时传递给代理类
     */
    protected boolean cancelled = false;

    @NonNull
    private final PluginActivityHelper<AbstractFragmentPluginActivity> pluginDelegate = new PluginActivityHelper<AbstractFragmentPluginActivity>();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginActivityHelper.onCreate(this, savedInstanceState);
    }

    @Override
    public void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        PluginActivityHelper.onPostCreate(this, savedInstanceState);

    }

    @Override
    public void finish() {
        // Subclasses set cancelled to true before calling finish for the helper to receive the
        // cancelled outcome.
        PluginActivityHelper.finish(this, cancelled);
        super.finish();
    }

    @Nullable
    @Override
    public final String getBlurb() {
        return PluginActivityHelper.getBlurb(this);

    }

    @Nullable
    @Override
    public final Bundle getBundle() {
        return PluginActivityHelper.getBundle(this);
    }


}
