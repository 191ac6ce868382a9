/*
 * Sign-in activity that sets the layout, binds the two input fields, attaches each button's click
 * handler and then calls initData. In onCreate it makes its own notifier current while init_ and
 * the parent onCreate run, so this instance registers as the listener. It then restores the
 * previous notifier and sets the layout. Every setContentView override notifies onViewChanged,
 * which does the binding. It also keeps a per-instance bean map and offers intent builders for
 * starting the screen from a context, a platform fragment or a support fragment.
 */
package com.torrador.konasha.ui.fragment.signin;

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

public final class FGSignin_
        extends FGSignin
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds this instance's view-change listeners. It is the current notifier only during init_
     * and the parent onCreate, so registration lands here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FGSignin_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: swap this notifier in, register in init_, run the parent onCreate, then
        // restore the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so binding and initData happen only once
        // views exist.
        setContentView(R.layout.signin_fg_new);
    }

    /**
     * Registers this activity with whichever notifier is current, which onCreate has just made
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the parent installs the content. Calling setContentView again
     * rebinds the views and runs initData again, which creates a new presenter.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Builds an intent for this class; the Fragment overloads let results return to that fragment.
     */
    public static FGSignin_.IntentBuilder_ intent(Context context) {
        return new FGSignin_.IntentBuilder_(context);
    }

    public static FGSignin_.IntentBuilder_ intent(Fragment fragment) {
        return new FGSignin_.IntentBuilder_(fragment);
    }

    public static FGSignin_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new FGSignin_.IntentBuilder_(supportFragment);
    }

    /**
     * Unchecked cast; returns null when no bean was stored for the class.
     */
    @Override
    public <T> T getBean(Class<T> aClass) {
        return (T) beans_.get(aClass);
    }

    /**
     * Keyed by class, so putting the same class again replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> void putBean(Class<T> aClass, T t) {
        beans_.put(aClass, t);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Looks up views by id through hasViews. The input fields are assigned even when missing (then
     * null), while each click listener is attached only when its button exists in the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        edEmail = (CustomEditText_) hasViews.internalFindViewById(R.id.signin_ed_email);
        edPassword = (CustomEditText_) hasViews.internalFindViewById(R.id.signin_ed_password);
        View view_btn_sign = hasViews.internalFindViewById(R.id.signin_btn_sign);
        View view_btn_skip = hasViews.internalFindViewById(R.id.signin_btn_skip);
        View view_btn_forgetpassword = hasViews.internalFindViewById(R.id.signin_btn_forgetpassword);
        View view_btn_new = hasViews.internalFindViewById(R.id.signin_btn_new);
        View view_btn_changelang = hasViews.internalFindViewById(R.id.signin_btn_changelang);
        View view_btn_signupwithgoogle = hasViews.internalFindViewById(R.id.signin_btn_signupwithgoogle);

        if (view_btn_sign != null) {
            view_btn_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click forwards to the matching handler in FGSignin, passing the tapped
                    // view.
                    FGSignin_.this.signInUser(view);
                }
            });
        }

        if (view_btn_skip != null) {
            view_btn_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FGSignin_.this.skipLogin(view);
                }
            });
        }

        if (view_btn_forgetpassword != null) {
            view_btn_forgetpassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FGSignin_.this.openForgetPassword(view);
                }
            });
        }

        if (view_btn_new != null) {
            view_btn_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FGSignin_.this.openNewUser(view);
                }
            });
        }

        if (view_btn_changelang != null) {
            view_btn_changelang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FGSignin_.this.changeLang(view);
                }
            });
        }

        if (view_btn_signupwithgoogle != null) {
            view_btn_signupwithgoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FGSignin_.this.signupWithGoogle(view);
                }
            });
        }

        // Runs last so the presenter and font setup see the bound fields.
        initData();
    }

    /**
     * Launches FGSignin_ from whichever caller created it, so that results return to that caller.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<FGSignin_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FGSignin_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context; the fragment is kept so a result
            // returns to it.
            super(fragment.getActivity(), FGSignin_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), FGSignin_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context. A
         * context that is not an Activity cannot receive results, so it only starts the activity
         * and the requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!=null){
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }else if (fragment_!=null){
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if ((context instanceof Activity)) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // Wraps the same context the builder was created with.
            return new PostActivityStarter(context);
        }
    }

}
