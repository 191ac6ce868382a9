/*
 * Extends SlidingUpDown with a view that inflates the slide_up_down layout into itself and copies
 * its child views into the parent's fields. Each constructor calls init_, which registers the
 * instance on its own OnViewChangedNotifier. The first onFinishInflate then inflates the layout
 * and fires that notifier, which calls onViewChanged to do the lookups. The build factories run
 * that step for instances created in code.
 */
package com.torrador.konasha.ui.custom.slideup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torrador.konasha.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlidingUpDown_
    extends SlidingUpDown
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when build has already called onFinishInflate and the
     * framework calls it again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SlidingUpDown_(Context context) {
        super(context);
        init_();
    }

    public SlidingUpDown_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views created in code never get onFinishInflate from the framework, so build calls it
     * directly before returning.
     */
    public static SlidingUpDown build(Context context) {
        SlidingUpDown_ instance = new SlidingUpDown_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.slide_up_down, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the fields are bound, so the parent's onFinishInflate already sees the child
        // views.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current static one so the next registration lands on
        // it, then restores the previous one so enclosing views keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static SlidingUpDown build(Context context, AttributeSet attrs) {
        SlidingUpDown_ instance = new SlidingUpDown_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById; an id not present in the inflated
        // hierarchy leaves its field null.
        tabs = hasViews.internalFindViewById(R.id.slideupdown_tab_filters);
        slidingPanel = hasViews.internalFindViewById(R.id.slideupdown_slide_panel);
        edSearch = hasViews.internalFindViewById(R.id.slideupdown_txt_search);
        btnClear = hasViews.internalFindViewById(R.id.slideupdown_btn_clear);
        imgDismiss = hasViews.internalFindViewById(R.id.slideupdown_img_drag);
        txtTitle = hasViews.internalFindViewById(R.id.slideupdown_txt_title);
        txtSubTitle = hasViews.internalFindViewById(R.id.slideupdown_txt_subtitle);
        btnAddQaelTag = hasViews.internalFindViewById(R.id.slideupdown_btn_qaeltag);
        listFilterControl = hasViews.internalFindViewById(R.id.slideupdown_lst_filter);
        searchLayout = hasViews.internalFindViewById(R.id.slideupdown_body_search);
        tgSelection = hasViews.internalFindViewById(R.id.slideupdown_tb_selection);
        btnDetails = hasViews.internalFindViewById(R.id.slideupdown_btn_details);
        txtName = hasViews.internalFindViewById(R.id.emptyview_txt_txt);
        lnrSelection = hasViews.internalFindViewById(R.id.slideupdown_lnr_selection);
        lnrAdd = hasViews.internalFindViewById(R.id.emptyview_lnr_add);
    }
}
