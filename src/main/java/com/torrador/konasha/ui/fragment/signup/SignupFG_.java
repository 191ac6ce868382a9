/*
 * Concrete form of the sign-up screen: it sets the layout, looks up the form views, attaches click
 * handlers, and then runs initData. During onCreate its own notifier is installed as the current
 * one, so init_ registers this object as a listener. setContentView then notifies that notifier,
 * which calls onViewChanged. onViewChanged assigns the fields SignupFG reads and wires the
 * register, back, terms and continue controls to its methods. The nested IntentBuilder_ starts the
 * screen from a context or from either kind of fragment, with or without a request code.
 */
package com.torrador.konasha.ui.fragment.signup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public final class SignupFG_
    extends SignupFG
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class through putBean and read back by getBean; there is one entry per
     * class, and a later put replaces the earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap must surround init_ so that registerOnViewChangedListener attaches
        // this object to this screen's notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the overridden setContentView still notifies the
        // local notifier, which calls onViewChanged and, through it, initData.
        setContentView(R.layout.fragment_signup_fg);
    }

    /**
     * Lets onViewChanged look up views in this activity's own hierarchy.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the layout is set, so the views exist
        // when onViewChanged runs; calling it again repeats the binding and initData.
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
     * Builders for starting this screen; the fragment variants keep the fragment so startForResult
     * can route the request through it.
     */
    public static SignupFG_.IntentBuilder_ intent(Context context) {
        return new SignupFG_.IntentBuilder_(context);
    }

    public static SignupFG_.IntentBuilder_ intent(Fragment fragment) {
        return new SignupFG_.IntentBuilder_(fragment);
    }

    public static SignupFG_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SignupFG_.IntentBuilder_(supportFragment);
    }

    /**
     * The cast is unchecked, and a class that was never put returns null.
     */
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
        // The layout must contain these ids, because the click wiring below is guarded against
        // null but initData uses the edit texts and the button directly.
        edEmail = ((CustomEditText_) hasViews.internalFindViewById(R.id.signupfg_ed_email));
        edPAssword = ((CustomEditText_) hasViews.internalFindViewById(R.id.signupfg_ed_password));
        edRePassword = ((CustomEditText_) hasViews.internalFindViewById(R.id.signupfg_ed_repassword));
        edUsername = ((CustomEditText_) hasViews.internalFindViewById(R.id.signupfg_ed_username));
        btnRegister = ((Button) hasViews.internalFindViewById(R.id.signupfg_btn_register));
        // The back, terms and continue views are needed only for their click handlers, so they are
        // kept as locals.
        View view_signup_btn_back = hasViews.internalFindViewById(R.id.signup_btn_back);
        View view_signup_txt_terms = hasViews.internalFindViewById(R.id.signup_txt_terms);
        View view_signup_txt_continue = hasViews.internalFindViewById(R.id.signup_txt_continue);
        if (btnRegister != null) {
            btnRegister.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignupFG_.this.registerNow(view);
                }

            });
        }
        if (view_signup_btn_back!= null) {
            view_signup_btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignupFG_.this.onBackPressed(view);
                }

            });
        }
        if (view_signup_txt_terms!= null) {
            view_signup_txt_terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SignupFG_.this.openTerms(view);
                }
            });
        }
        // The continue text opens the same terms page as the terms link.
        if (view_signup_txt_continue!= null) {
            view_signup_txt_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SignupFG_.this.openTerms(view);
                }
            });
        }
        // Runs last, so the presenter and fonts are set up with every field already assigned.
        initData();
    }

    /**
     * Intent builder for SignupFG_; at most one of the two fragment fields is set, depending on
     * which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SignupFG_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SignupFG_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context for the intent.
            super(fragment.getActivity(), SignupFG_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SignupFG_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts for a result through the support fragment first, then the platform fragment, then
         * the context if it is an Activity. A plain context can only start without a result, so
         * the request code is dropped in that case.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}
