/*
 * Subclass of MainActivity that hooks it into AndroidAnnotations. onCreate registers this activity
 * as a view-change listener, asks for no title bar and then sets the main_with_img layout. Every
 * setContentView overload fires the notifier, so onViewChanged binds the six view fields and calls
 * initViews. The static intent methods return IntentBuilder_, which launches this activity from a
 * Context, a platform Fragment or a support Fragment. A class-keyed bean map backs BeanHolder.
 */
package com.torrador.konasha.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import com.torrador.konasha.R;
import com.torrador.konasha.ui.custom.BottomBar;
import com.torrador.konasha.ui.custom.CSTitle;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; notifyViewChanged calls the listeners that were registered while this
     * was the current static notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public MainActivity_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Making this notifier current before init_ is what sends init_'s
        // registerOnViewChangedListener call here; the previous notifier is restored after
        // super.onCreate so later registrations don't land on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content last keeps init_'s no-title request ahead of it, as Android requires,
        // and this call triggers the view binding.
        setContentView(R.layout.main_with_img);
    }

    /**
     * Lets onViewChanged look up views through the HasViews interface; findViewById gives null for
     * an id that is not in the layout.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Returns null when no bean was stored for the class; putBean replaces any earlier bean stored
     * under the same class.
     */
    public <T> T getBean(Class<T> beanName)
    {
        return (T) beans_.get(beanName);
    }

    public <T> void putBean(Class<T> beanName, T bean)
    {
        beans_.put(beanName, bean);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // All six fields are bound before initViews runs, so initViews can use them; a layout
        // without one of these ids leaves that field null.
        csTitle = (CSTitle)hasViews.internalFindViewById(R.id.main_cs_title);
        bottomBar = (BottomBar)hasViews.internalFindViewById(R.id.main_lnr_bottom);
        imgTop = (ImageView)hasViews.internalFindViewById(R.id.main_img_imgtop);
        btnBack = (ImageButton)hasViews.internalFindViewById(R.id.main_btn_back);
        toolbar = (Toolbar)hasViews.internalFindViewById(R.id.main_tl_toolbar);
        crdLayout = (CoordinatorLayout)hasViews.internalFindViewById(R.id.main_crd_viewneedoffset);
        initViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public PostActivityStarter startForResult(int requestCode)
        {
            // Tries the support fragment first, then the platform fragment, so the result goes
            // back to that fragment; otherwise an Activity context starts for a result, and a
            // plain Context can only start the activity, so requestCode is ignored there.
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, requestCode);
            else
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.torrador.konasha.ui.activity.MainActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment so that
         * startForResult goes through it.
         */
        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), com.torrador.konasha.ui.activity.MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.torrador.konasha.ui.activity.MainActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
