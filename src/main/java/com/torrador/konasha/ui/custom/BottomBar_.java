/*
 * A concrete BottomBar that inflates R.layout.bottom_bar into itself and binds its fields through
 * the AndroidAnnotations view-change notifier. The constructor registers this object as a listener
 * on its own notifier. onFinishInflate, called by the framework after XML inflation or directly by
 * build, inflates the layout and notifies, which runs onViewChanged. onViewChanged looks up the
 * views, attaches click listeners that forward to onItemClick, and finally calls initView.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torrador.konasha.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BottomBar_ extends BottomBar
		implements HasViews, OnViewChangedListener
{

	/**
	 * Makes only the first onFinishInflate call inflate and notify; later calls go straight to the
	 * superclass.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public BottomBar_(Context context) {
		super(context);
		init_();
	}

	public BottomBar_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	/**
	 * Used when the bar is created in code: no XML inflater will call onFinishInflate, so build
	 * calls it directly.
	 */
	public static BottomBar build(Context context) {
		BottomBar_ instance = new BottomBar_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static BottomBar build(Context context, AttributeSet attrs) {
		BottomBar_ instance = new BottomBar_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * Swaps in this instance's notifier only long enough to register, then puts the previous one
	 * back, so other users of the static notifier see no change.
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
			// Passing this as the root adds the layout's children to the bar, and notifying
			// afterwards lets the view lookups find them.
			inflate(getContext(), R.layout.bottom_bar, this);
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
		// A view missing from the layout leaves its field null and gets no listener, because of
		// the checks below.
		btnAdd = hasViews.internalFindViewById(R.id.bottombar_btn_add);
		btnKonashat = hasViews.internalFindViewById(R.id.bottombar_btn_konashat);
		btnFoaed = hasViews.internalFindViewById(R.id.bottombar_btn_foaed);
		btnSearch = hasViews.internalFindViewById(R.id.bottombar_btn_search);
		btnSetting = hasViews.internalFindViewById(R.id.bottombar_btn_setting);
		lnrKonashaClub = hasViews.internalFindViewById(R.id.bottombar_lnr_konashat);
		rlMain = hasViews.internalFindViewById(R.id.bottombar_rl_main);
		imgBG = hasViews.internalFindViewById(R.id.bottombar_img);
		// These three rows are only given click listeners and are not kept in fields.
		View view_lnr_foaed = hasViews.internalFindViewById(R.id.bottombar_lnr_foaed);
		View view_lnr_search = hasViews.internalFindViewById(R.id.bottombar_lnr_search);
		View view_lnr_setting = hasViews.internalFindViewById(R.id.bottombar_lnr_setting);
		if (btnAdd!= null) {
			btnAdd.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					BottomBar_.this.onItemClick(view);
				}

			}
			);
		}
		if (lnrKonashaClub!= null) {
			lnrKonashaClub.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					BottomBar_.this.onItemClick(view);
				}

			}
			);
		}
		if (view_lnr_foaed!= null) {
			view_lnr_foaed.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					BottomBar_.this.onItemClick(view);
				}

			}
			);
		}
		if (view_lnr_search!= null) {
			view_lnr_search.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					BottomBar_.this.onItemClick(view);
				}

			}
			);
		}
		if (view_lnr_setting!= null) {
			view_lnr_setting.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					BottomBar_.this.onItemClick(view);
				}

			}
			);
		}
		// Runs last because initView reads imgBG, which is bound only just above.
		initView();
	}

}
