/*
 * A concrete CSTitle that inflates R.layout.cstitle_view into itself and binds its fields and
 * click handlers through the AndroidAnnotations notifier. The constructor registers this object as
 * a listener on its own notifier. onFinishInflate inflates the layout and notifies, which runs
 * onViewChanged to look up the views and forward clicks. Nothing runs after binding, so the title
 * and visible buttons stay as the layout sets them until showActions is called.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torrador.konasha.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CSTitle_ extends CSTitle
		implements HasViews, OnViewChangedListener
{

	/**
	 * Makes only the first onFinishInflate call inflate and notify.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public CSTitle_(Context context) {
		super(context);
		init_();
	}

	public CSTitle_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	/**
	 * For creating the title bar in code: no XML inflater will call onFinishInflate, so build
	 * calls it directly.
	 */
	public static CSTitle build(Context context) {
		CSTitle_ instance = new CSTitle_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static CSTitle build(Context context, AttributeSet attrs) {
		CSTitle_ instance = new CSTitle_(context, attrs);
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
			inflate(getContext(), R.layout.cstitle_view, this);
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
		// showActions uses each of these fields directly, so cstitle_view needs every one of these
		// ids.
		rootLinear = hasViews.internalFindViewById(R.id.cs_title_root);
		lnrOptions = hasViews.internalFindViewById(R.id.cstitle_lnr_options);
		btnDelete = hasViews.internalFindViewById(R.id.main_btn_delete);
		btnReset = hasViews.internalFindViewById(R.id.main_btn_reset);
		btnBack = hasViews.internalFindViewById(R.id.main_btn_back);
		btnEdit = hasViews.internalFindViewById(R.id.main_btn_edit);
		btnShare = hasViews.internalFindViewById(R.id.main_btn_share);
		btnMore = hasViews.internalFindViewById(R.id.main_btn_more);
		txtTitle = hasViews.internalFindViewById(R.id.main_txt_title);
		// Each listener forwards to the CSTitle handler for that button; a button missing from the
		// layout gets no listener.
		if (btnReset!= null) {
			btnReset.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					CSTitle_.this.onResetPressed(view);
				}

			}
			);
		}
		if (btnDelete!= null) {
			btnDelete.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					CSTitle_.this.onDeletePressed(view);
				}

			}
			);
		}
		if (btnBack!= null) {
			btnBack.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					CSTitle_.this.onBackPressed(view);
				}

			}
			);
		}
		if (btnEdit!= null) {
			btnEdit.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					CSTitle_.this.onEdit(view);
				}

			}
			);
		}
		if (btnShare!= null) {
			btnShare.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					CSTitle_.this.onSharePressed(view);
				}

			}
			);
		}
		if (btnMore!= null) {
			btnMore.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					CSTitle_.this.onMorePressed(view);
				}

			}
			);
		}
	}

}
