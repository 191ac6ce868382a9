/*
 * Concrete trash fragment that keeps the inflated root view and binds the list, message, separator
 * and two buttons from it. It wires the buttons to deleteAllNow and restoreAllNow, then calls
 * initViews. Registration happens in onCreate while its own notifier is swapped in, and
 * onViewCreated fires that notifier, which calls onViewChanged. onDestroyView clears the root and
 * the view fields, so lookups return null until a new view exists. FragmentBuilder_ creates
 * instances that carry the builder's arguments.
 */
package com.torrador.konasha.ui.fragment.trash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrashFG_
    extends TrashFG
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens while this fragment's notifier is current, so init_ attaches it
        // there; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root returned by TrashFG is kept, so internalFindViewById searches only this
        // fragment's views.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields drops references to the destroyed view; a recreated view binds
        // them again through onViewCreated.
        contentView_ = null;
        txtMsg = null;
        btnDeleteAll = null;
        btnRestore = null;
        imgSp = null;
        rcList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the root is stored, so onViewChanged finds the views; each new view triggers
        // binding and initViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TrashFG_.FragmentBuilder_ builder() {
        return new TrashFG_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtMsg = ((TextView) hasViews.internalFindViewById(R.id.trashfg_txt_msg));
        btnDeleteAll = ((ImageButton) hasViews.internalFindViewById(R.id.trashfg_btn_empty));
        btnRestore = ((ImageButton) hasViews.internalFindViewById(R.id.trashfg_btn_restore));
        imgSp = ((ImageView) hasViews.internalFindViewById(R.id.trashfg_img_sp));
        rcList = ((RecyclerView) hasViews.internalFindViewById(R.id.trashfg_lst_items));
        if (btnDeleteAll!= null) {
            btnDeleteAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrashFG_.this.deleteAllNow(view);
                }
            });
        }
        if (btnRestore!= null) {
            btnRestore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrashFG_.this.restoreAllNow(view);
                }
            });
        }
        // Called last, after every field is bound, because initViews and later onGetData use them.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TrashFG_.FragmentBuilder_, TrashFG>
    {


        @Override
        public TrashFG build() {
            TrashFG_ fragment_ = new TrashFG_();
            // The arguments bundle collected by the builder becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
