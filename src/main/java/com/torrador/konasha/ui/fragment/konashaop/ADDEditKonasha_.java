/*
 * Subclass of ADDEditKonasha that binds its views and click handlers through the
 * AndroidAnnotations view-change mechanism. onCreate registers the fragment as a listener on its
 * own notifier, and onCreateView keeps the inflated root. onViewCreated fires the notifier, which
 * calls onViewChanged to look up each view by id, attach the click listeners and then call
 * initalizeViews. onDestroyView drops the root and every bound field, and the nested builder is
 * the way to get an instance with arguments.
 */
package com.torrador.konasha.ui.fragment.konashaop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.konasha.R;
import com.torrador.konasha.ui.custom.CustomKonashaEditText;
import com.torrador.konasha.ui.custom.ShareView_;
import com.torrador.konasha.ui.custom.slideup.SlidingUpDown;
import com.torrador.konasha.ui.custom.tags.AutoLabelUI;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ADDEditKonasha_
    extends ADDEditKonasha
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view returned by the superclass's onCreateView; lookups resolve against it, and it is
     * null before inflation and after onDestroyView.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment; onViewChanged is only triggered through it, from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in for the duration of init_ and super.onCreate,
        // so any listener registered meanwhile, this fragment included, lands on
        // onViewChangedNotifier_; restoring the previous one afterwards leaves other components'
        // registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view is inflated; the cast is unchecked, so a caller expecting the
        // wrong view type fails with ClassCastException at its own assignment.
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared after the superclass finishes so the fragment keeps no view
        // references while it outlives its view; a later onViewChanged rebinds them when a new
        // view is created.
        super.onDestroyView();
        contentView_ = null;
        txtContent = null;
        txtDate = null;
        btnDone = null;
        btnDetails = null;
        slidingView = null;
        edContent = null;
        shareView = null;
        btnSave = null;
        navigationAddKonasha = null;
        lnrDeleteUpdate = null;
        lnrSpace = null;
        btnShareKonasha = null;
        btnCopyKonasha = null;
        btnUpdateKonasha = null;
        detailsTvQael = null;
        detailsTvSource = null;
        txtQaelMojaled = null;
        autoLabelTags = null;
        lnrDetails = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated returns, so the superclass's onViewCreated still
        // sees these fields unbound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ADDEditKonasha_ .FragmentBuilder_ builder() {
        return new ADDEditKonasha_ .FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtContent = ((TextView) hasViews.internalFindViewById(R.id.addeditkonasha_txt_content));
        txtDate = ((TextView) hasViews.internalFindViewById(R.id.addeditkonasha_txt_date));
        btnDone = ((Button) hasViews.internalFindViewById(R.id.addeditkonasha_btn_done));
        btnDetails = ((Button) hasViews.internalFindViewById(R.id.addeditkonasha_btn_details));
        slidingView = ((SlidingUpDown) hasViews.internalFindViewById(R.id.addeditkonasha_sl_drag));
        edContent = ((CustomKonashaEditText) hasViews.internalFindViewById(R.id.addeditkonasha_ed_content));
        shareView = ((ShareView_) hasViews.internalFindViewById(R.id.addeditkonasha_sh_share));
        btnSave = ((FloatingActionButton) hasViews.internalFindViewById(R.id.addeditkonasha_btn_addfab));
        navigationAddKonasha = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomNavigation_addKonasha));
        lnrDeleteUpdate = ((LinearLayout) hasViews.internalFindViewById(R.id.details_lnr_updatedelete));
        lnrSpace = ((LinearLayout) hasViews.internalFindViewById(R.id.addeditkonasha_lnr_space));
        btnShareKonasha = ((Button) hasViews.internalFindViewById(R.id.details_share_btn));
        btnCopyKonasha = ((Button) hasViews.internalFindViewById(R.id.details_copy_btn));
        btnUpdateKonasha = ((Button) hasViews.internalFindViewById(R.id.details_edit_btn));
        detailsTvQael = ((TextView) hasViews.internalFindViewById(R.id.details_qael_tv));
        detailsTvSource = ((TextView) hasViews.internalFindViewById(R.id.details_source_tv));
        txtQaelMojaled = ((TextView) hasViews.internalFindViewById(R.id.details_qaelmojaled_tv));
        autoLabelTags = ((AutoLabelUI) hasViews.internalFindViewById(R.id.details_tags_recycler));
        lnrDetails = ((LinearLayout) hasViews.internalFindViewById(R.id.details_lnr_datadetails));
        // Lookups return null when an id is absent from the inflated layout, so each listener is
        // attached only to a view that exists; btnDone and btnSave both route to onClickDone.
        if (btnDone!= null) {
            btnDone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClickDone(view);
                }

            });
        }
        if (btnSave!= null) {
            btnSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClickDone(view);
                }

            });
        }
        if (btnDetails!= null) {
            btnDetails.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openSections(view);
                }

            });
        }
        // Called last, after every field is assigned and listeners are set, so initalizeViews can
        // use the bound views; any field whose id was missing is still null here.
        initalizeViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ADDEditKonasha_.FragmentBuilder_, ADDEditKonasha>
    {


        @Override
        public ADDEditKonasha build() {
            // Building the subclass rather than ADDEditKonasha is what gives the instance view
            // binding; the builder's accumulated args bundle becomes the fragment's arguments.
            ADDEditKonasha_ fragment_ = new ADDEditKonasha_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
