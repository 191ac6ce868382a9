/*
 * Contracts linking a sign-up presenter, which starts registration, to the view that receives its
 * error or success outcome.
 */
package com.torrador.konasha.ui.fragment.signup;

public interface ISignUp {

    interface ISignupPresenter{
      void  signupUser(String email, String name, String password);
      void signUpAnnonyoums();
    }
    interface ISignupView{
        void showError(String error);
        void onSuccess();
    }
}
