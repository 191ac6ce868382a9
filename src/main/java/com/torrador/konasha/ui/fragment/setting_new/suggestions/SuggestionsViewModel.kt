/*
 * Builds a SupportPresenter with a view whose only live callback is onMessageSent, which shows the
 * result as a long toast. It then sends the signed-in user's display name (or an empty string), an
 * empty string, the app name and the text.
 */
package com.torrador.konasha.ui.fragment.setting_new.suggestions

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.ViewModel

import com.torrador.konasha.R
import com.torrador.konasha.firebase.UserLoggingOperations
import com.torrador.konasha.ui.fragment.settings.support_dialog.IDialog
import com.torrador.konasha.ui.fragment.settings.support_dialog.SupportPresenter

/**
 * Sends a suggestion the way the app reaches support: an e-mail through SupportPresenter.
 */
class SuggestionsViewModel : ViewModel() {

    fun sendComplain(text: String, context: Context) {
        SupportPresenter(context, object : IDialog.IDialogView {
            // The field-error callbacks do nothing, so a rejected message gives the user no
            // feedback.
            override fun onNameError(error: String?) {}
            override fun onEmailError(error: String?) {}
            override fun onMessageError(error: String?) {}
            override fun onMessageSent(msg: String?) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
        }).sendUserMessage(UserLoggingOperations().getUser()?.displayName ?: "", "",
            context.getString(R.string.app_name), text)
    }
}
