/*
 * An AndroidAnnotations-generated subclass that ties DashBoardFragment into the library's view
 * notification flow. onCreate registers the fragment on its own notifier, and onCreateView stores
 * the inflated root. onViewCreated fires the notifier, which calls onViewChanged and so
 * initalizeView once each time the view is created. internalFindViewById searches the stored root
 * and returns null after onDestroyView clears it. Callers create instances with arguments through
 * the nested builder.
 */
package com.torrador.konasha.ui.fragment.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class DashBoardFragment_
        extends DashBoardFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands on it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Between onDestroyView and the next onCreateView, lookups return null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so lookups never reach the destroyed view hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super.onViewCreated, so initalizeView sees a complete view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DashBoardFragment_ .FragmentBuilder_ builder() {
        return new DashBoardFragment_ .FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Returns null for any class never stored with putBean.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on every view recreation, such as a return from the back stack, so initalizeView
        // registers the data listener again each time.
        initalizeView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<DashBoardFragment_.FragmentBuilder_, DashBoardFragment>
    {

        @Override
        public DashBoardFragment build() {
            // Builds the generated subclass, since only it connects initalizeView to the view
            // lifecycle.
            DashBoardFragment_ fragment_ = new DashBoardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
