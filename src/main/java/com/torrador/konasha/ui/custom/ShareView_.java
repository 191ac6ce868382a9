/*
 * Inflates R.layout.share_view into a ShareView and binds its view fields once the layout exists.
 * The constructor registers the instance as a view-changed listener, onFinishInflate inflates the
 * layout and fires the notifier, and onViewChanged then looks up each child by id into the
 * parent's fields.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torrador.konasha.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareView_
    extends ShareView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShareView_(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * This serves instances created in code: the framework calls onFinishInflate only for XML
     * inflation, so it is called here to inflate and bind.
     */
    public static ShareView build(final Context context, final AttributeSet attrs) {
        ShareView_ instance = new ShareView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, such as the framework's call after build(), from inflating
        // the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.share_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in and the previous one is restored right after.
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
        txtBenefit = hasViews.internalFindViewById(R.id.shareview_txt_benefit);
        txtQael = hasViews.internalFindViewById(R.id.shareview_txt_qael);
        txtSource = hasViews.internalFindViewById(R.id.shareview_txt_source);
        txtBab = hasViews.internalFindViewById(R.id.shareview_txt_bab);
        lnrParent = hasViews.internalFindViewById(R.id.shareview_lnr_parent);
    }

}
