/*
 * An AndroidAnnotations-generated subclass that gives ForgetPassword its layout, view binding and
 * click handlers, plus intent builders for starting it. onCreate registers this activity on its
 * own notifier and then sets the layout. Every setContentView overload fires the notifier, which
 * calls onViewChanged; that method finds the email field, attaches the reset and back handlers and
 * then calls initData. Callers start the screen through intent(), passing a Context, a framework
 * Fragment or a support Fragment, so that any result goes back to the right caller.
 */
package com.torrador.konasha.ui.fragment.forget_password;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.torrador.konasha.R;
import com.torrador.konasha.ui.custom.CustomEditText_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class ForgetPassword_
    extends ForgetPassword
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so init_ registers on it; the previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The listener sits on onViewChangedNotifier_, which the overrides below fire, so views
        // are still bound here even though the global notifier was already restored.
        setContentView(R.layout.fragment_forget_password);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's whole content and returns null if the id is absent.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so each further setContentView call binds views again and
        // reruns initData.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ForgetPassword_ .IntentBuilder_ intent(Context context) {
        return new ForgetPassword_ .IntentBuilder_(context);
    }

    public static ForgetPassword_ .IntentBuilder_ intent(Fragment fragment) {
        return new ForgetPassword_ .IntentBuilder_(fragment);
    }

    public static ForgetPassword_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ForgetPassword_ .IntentBuilder_(supportFragment);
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
        // initData passes edEmail to FontsUtils, so binding must happen before initData runs.
        edEmail = ((CustomEditText_) hasViews.internalFindViewById(R.id.forgetpassword_ed_email));
        View view_forgetpassword_btn_reset = hasViews.internalFindViewById(R.id.forgetpassword_btn_reset);
        View view_forgetpassword_btn_back = hasViews.internalFindViewById(R.id.forgetpassword_btn_back);
        // If the layout lacks either button, its handler is simply skipped.
        if (view_forgetpassword_btn_reset!= null) {
            view_forgetpassword_btn_reset.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    // Calls the View-taking methods of the base class, which are separate from the
                    // no-argument system onBackPressed.
                    ForgetPassword_.this.resetPassword(view);
                }

            }
            );
        }
        if (view_forgetpassword_btn_back!= null) {
            view_forgetpassword_btn_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    // Finishes and opens the sign-in screen without going through the system back
                    // override.
                    ForgetPassword_.this.onBackPressed(view);
                }

            }
            );
        }
        // Runs last so the presenter and the font setup see the bound views.
        initData();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * The constructor used decides which of these two is set; the Context constructor leaves
         * both null.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgetPassword_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Requires the fragment to be attached, because its activity is used as the context.
            super(fragment.getActivity(), ForgetPassword_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ForgetPassword_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context, so the result reaches whichever caller started the screen. A Context that
            // is not an Activity can only start the screen, with no result delivered.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context used to build the intent.
            return new PostActivityStarter(context);
        }

    }

}
