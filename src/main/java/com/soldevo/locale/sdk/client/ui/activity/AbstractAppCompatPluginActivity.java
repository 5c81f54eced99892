/*
 * Base activity for plugin screens built on AppCompatActivity. Each lifecycle callback first runs
 * the superclass and then the matching static PluginActivityHelper method. finish hands the
 * cancelled flag to the helper before the activity closes. getBlurb and getBundle are final and
 * return what the helper computes for this activity, so subclasses control the outcome through
 * cancelled.
 */
package com.soldevo.locale.sdk.client.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import pluginhelper.PluginActivityHelper;
import pluginhost.PluginHost;

public abstract class AbstractAppCompatPluginActivity extends AppCompatActivity implements PluginHost {

    /**
     * 在 finish() 时传递给代理类
     */
    protected boolean cancelled = false;

    /**
     * 代理类
     */
    @NonNull
    private final PluginActivityHelper<AbstractAppCompatPluginActivity> pluginDelegate = new PluginActivityHelper<AbstractAppCompatPluginActivity>();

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

    /**
     * Activity 销毁前执行
     */
    @Override
    public void finish() {
        // The helper runs before super.finish(), so it gets the cancelled value while the activity
        // has not yet finished.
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
