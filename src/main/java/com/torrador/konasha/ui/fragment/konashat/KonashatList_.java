/*
 * Subclass of KonashatList that binds its empty-state layout, delete button and list through
 * AndroidAnnotations. It uses the same notifier flow: registration in onCreate, root capture in
 * onCreateView, and binding in onViewChanged once onViewCreated fires. Binding ends by calling
 * initViews, which starts the data load, so loading begins only after the views exist.
 */
package com.torrador.konasha.ui.fragment.konashat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KonashatList_
    extends KonashatList
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // internalFindViewById searches this root, so lookups made before this line return null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        lnrEmpty = null;
        btnDelete = null;
        // Clearing rcList lets KonashatList.onGetKonashat drop a non-empty load result that
        // arrives after the view is gone, since it returns early when rcList is null.
        rcList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated runs first, so getView() already returns the root when initViews
        // reaches its findViewById call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static KonashatList_ .FragmentBuilder_ builder() {
        return new KonashatList_ .FragmentBuilder_();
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
        lnrEmpty = ((LinearLayout) hasViews.internalFindViewById(R.id.konashatlst_lnr_empty));
        btnDelete = ((FloatingActionButton) hasViews.internalFindViewById(R.id.konashatlst_btn_delete));
        rcList = ((RecyclerView) hasViews.internalFindViewById(R.id.konashatlst_lst_items));
        // btnDelete is null if the layout lacks its id; the listener forwards to deleteKonashat,
        // which passes the adaptor's selected items to the presenter.
        if (btnDelete!= null) {
            btnDelete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    deleteKonashat(view);
                }

            });
        }
        // initViews reads rcList and lnrEmpty for tag lists, so it must follow the three lookups
        // above.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<KonashatList_.FragmentBuilder_, KonashatList>
    {


        @Override
        public KonashatList build() {
            KonashatList_ fragment_ = new KonashatList_();
            // Arguments set here are read in initViews under KonashatOfTagOrHosaidOrSource and its
            // ID key; when the type key is absent, getInt yields 0 and the list shows every item.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
