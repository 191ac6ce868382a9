/*
 * Splash screen that starts a package fetch once its view is bound, then plays a Lottie animation.
 * When the animation ends, it asks the presenter to prepare categories before switching to the
 * main screen.
 */
package com.torrador.konasha.ui.activity.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.base.BaseContextActivity;

public class SplashActivity extends BaseContextActivity implements ISplash.ISplashView {

    LottieAnimationView animationView;

    ISplash.ISplashPresenter iSplashPresenter;

    void initView() {
        iSplashPresenter = new SplashPresenter(this, this);
        iSplashPresenter.fetchPackages();
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                iSplashPresenter.willStart();
            }
        });
        animationView.playAnimation();
    }

    /**
     * finish takes the splash off the back stack, so pressing back from the main screen does not
     * return here.
     */
    private void startNewActivity() {
        finish();
        MainActivity_.intent(this).start();
    }

    @Override
    public void onGetTags() {
        startNewActivity();
    }
}
