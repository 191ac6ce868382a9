/*
 * Subclass that inflates the filter_lst layout into the control and binds its three views. Each
 * constructor registers the instance as a view-change listener; onFinishInflate then inflates and
 * notifies, which calls onViewChanged to fill the fields ListFilterControl uses, so setDataView
 * works only after that. The build factories call onFinishInflate themselves for instances created
 * in code.
 */
package com.torrador.konasha.ui.custom.filterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torrador.konasha.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListFilterControl_ extends ListFilterControl
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListFilterControl_(Context context) {
        super(context);
        init_();
    }

    public ListFilterControl_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ListFilterControl build(Context context) {
        ListFilterControl_ instance = new ListFilterControl_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call, such as a later inflation pass after build, from inflating
        // the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.filter_lst, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier for a moment so the registration lands on it, then
        // puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ListFilterControl build(Context context, AttributeSet attrs) {
        ListFilterControl_ instance = new ListFilterControl_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        indexAlphabets = hasViews.internalFindViewById(R.id.filterlst_rc_letters);
        rcList = hasViews.internalFindViewById(R.id.filterlst_rc_list);
        lnrAlphabets = hasViews.internalFindViewById(R.id.filterlst_lnr_letters);
    }

}
