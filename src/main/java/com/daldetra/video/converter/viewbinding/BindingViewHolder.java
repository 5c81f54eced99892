/*
 * Wraps a generated view binding in a RecyclerView view holder. The binding's root becomes the
 * item view, and the binding field gives adapters typed access to child views.
 */
package com.daldetra.video.converter.viewbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {

    public final VB binding;

    protected BindingViewHolder(VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
