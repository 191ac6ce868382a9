/*
 * A concrete CustomDashboardCard that inflates dashboard_cardview_headlines into itself and binds
 * the three text views through the AndroidAnnotations notifier, then shows the values read from
 * the XML attributes. It has only the (context, attrs) constructor, so build also needs an
 * AttributeSet.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torrador.konasha.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomDashboardCard_ extends CustomDashboardCard
		implements HasViews, OnViewChangedListener
{

	/**
	 * Makes only the first onFinishInflate call inflate and notify.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public CustomDashboardCard_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static CustomDashboardCard build(Context context, AttributeSet attrs) {
		CustomDashboardCard_ instance = new CustomDashboardCard_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * Registers this object on its own notifier while it is briefly current, then restores the
	 * previous static notifier.
	 */
	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.dashboard_cardview_headlines, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return this.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tvCardCount = hasViews.internalFindViewById(R.id.customdashboardcard_count);
		tvCardHeader = hasViews.internalFindViewById(R.id.customdashboardcard_header);
		tvCardBody = hasViews.internalFindViewById(R.id.customdashboardcard_body);
		// Runs after all three views are found, because initView writes to each one the values the
		// constructor stored.
		initView();
	}

}
