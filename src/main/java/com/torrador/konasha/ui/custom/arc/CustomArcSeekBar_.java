/*
 * Inflates R.layout.arc_seek_bar_view into a CustomArcSeekBar, binds its two labels and the
 * SeekArc by id, and then calls initView so the attribute values read by the constructor reach the
 * views. The constructor registers this instance as a listener on its own notifier.
 * onFinishInflate, which inflates only once, loads the layout and fires that notifier.
 */
package com.torrador.konasha.ui.custom.arc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torrador.konasha.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomArcSeekBar_
    extends CustomArcSeekBar
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomArcSeekBar_(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates an instance in code and calls onFinishInflate itself, since the framework only does
     * so after XML inflation.
     */
    public static CustomArcSeekBar build(final Context context, final AttributeSet attrs) {
        CustomArcSeekBar_ instance = new CustomArcSeekBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.arc_seek_bar_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this instance's own during registration and then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvArcPercent = hasViews.internalFindViewById(R.id.dashboard_txt_remaincount);
        tvArcText = hasViews.internalFindViewById(R.id.dashboard_txt_labremaincount);
        arcSeekBar = hasViews.internalFindViewById(R.id.dashboard_pr_remaininginterest);
        // This runs after the three lookups because initView writes to those views.
        initView();
    }

}
