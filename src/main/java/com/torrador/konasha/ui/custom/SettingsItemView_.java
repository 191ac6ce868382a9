/*
 * Inflates the settings row layout into the view itself, assigns the child views, then runs
 * initView. init_ registers this view as a listener on its own notifier, which is swapped in only
 * for the registration. onFinishInflate inflates at most once and fires that notifier, which calls
 * onViewChanged to look up the children. build serves creation from code, calling onFinishInflate
 * directly as XML inflation would.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torrador.konasha.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsItemView_ extends SettingsItemView implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SettingsItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public static SettingsItemView build(Context context, AttributeSet attrs) {
    SettingsItemView_ instance = new SettingsItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second onFinishInflate call from inflating the layout again.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.settings_list_item_with_divider, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The previous global notifier is restored right after, so the registration lands only on this
    // instance's notifier.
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
    // internalFindViewById here is plain findViewById on this view, so the lookups search the
    // freshly inflated children.
    mTitle = hasViews.internalFindViewById(R.id.settings_default_text);
    mIcon = hasViews.internalFindViewById(R.id.settings_default_icon);
    mDivider = hasViews.internalFindViewById(R.id.settings_default_divider);
    rootLayout = hasViews.internalFindViewById(R.id.settings_row_item);
    initView();
  }

}
