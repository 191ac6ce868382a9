/*
 * Completes CustomEditText by inflating its layout and binding its child views through the
 * AndroidAnnotations view-change notifier. The constructor registers the instance with a private
 * notifier. onFinishInflate inflates the layout into this view and fires that notifier, which
 * calls onViewChanged. onViewChanged looks up the three child views and then runs initView. build
 * is for creating the view in code, where nothing else would call onFinishInflate.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torrador.konasha.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomEditText_
    extends CustomEditText
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomEditText_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CustomEditText build(Context context, AttributeSet attrs) {
        CustomEditText_ instance = new CustomEditText_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops any repeated call from inflating the layout and running initView a second
        // time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.custom_edittext_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped in only long enough to register this listener on the
        // instance's own notifier, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return  findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        startIcon = hasViews.internalFindViewById(R.id.iv_start_icon);
        endIcon = hasViews.internalFindViewById(R.id.iv_end_icon);
        userInput = hasViews.internalFindViewById(R.id.et_user_input);

        initView();

    }

}
