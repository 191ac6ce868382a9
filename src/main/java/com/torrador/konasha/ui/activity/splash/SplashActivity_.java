/*
 * Subclass of SplashActivity that sets up the splash screen. onCreate registers this activity with
 * its own view-change notifier, makes the window fullscreen with no title, then sets the
 * activity_splash layout. Each setContentView overload fires the notifier, so onViewChanged binds
 * the Lottie view and then calls initView, which starts the splash flow. The static intent methods
 * build launches of this activity from a Context or either kind of Fragment, and a class-keyed map
 * serves as the BeanHolder store.
 */
package com.torrador.konasha.ui.activity.splash;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.torrador.konasha.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public SplashActivity_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Swapping in this notifier makes init_'s registration land on it; restoring the previous
        // one afterwards keeps later registrations elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the window flags and the feature request in init_, and this
        // call is what triggers onViewChanged and therefore initView.
        setContentView(R.layout.activity_splash);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        // Backs HasViews so onViewChanged can look up views; findViewById gives null for an id
        // missing from the layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // FLAG_FULLSCREEN is set in both the value and the mask, so only that window flag changes; it
        // must precede setContentView like the feature request below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
     * Yields null for a class that has no stored bean.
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
        // animationView must be bound before initView, which adds a listener to it and plays it.
        animationView = (LottieAnimationView)hasViews.internalFindViewById(R.id.animation_view);
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public PostActivityStarter startForResult(int requestCode)
        {
            // Tries the support fragment, then the platform fragment, then an Activity context to
            // start for a result; a plain Context can only start the activity, so requestCode is
            // dropped there.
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
            super(context, com.torrador.konasha.ui.activity.splash.SplashActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), com.torrador.konasha.ui.activity.splash.SplashActivity_.class);
            fragment_ = fragment;
        }

        /**
         * The support fragment's activity becomes the context, and startForResult prefers the
         * stored fragment.
         */
        public IntentBuilder_(androidx.fragment.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.torrador.konasha.ui.activity.splash.SplashActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
