/*
 * Shows a name, email and message form for contacting support and delegates checking and sending
 * to a SupportPresenter. On send, the presenter validates all three fields, setting or clearing
 * each field's error through the view methods. If all of them pass, the message is handed off for
 * sending and the dialog closes; otherwise a toast asks the user to complete the form. Closing by
 * any route empties the fields.
 */
package com.torrador.konasha.ui.fragment.settings.support_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.torrador.konasha.R;

public class SupportDialog extends Dialog implements View.OnClickListener,IDialog.IDialogView {
    RelativeLayout dialog;
    TextView dialogTitle;
    AppCompatEditText formName,formEmail,formMessage;
    Button btnCancel,btnSend;
    String name,email,message;
    Context ctx;
    IDialog.IDialogPresenter presenter;

    public SupportDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_problems);
        initViews();
        ctx=context;

        // Created after initViews and ctx, since the presenter keeps this context for strings and
        // for starting the email chooser.
        presenter=new SupportPresenter(ctx,this);
    }

    private void initViews() {
        if(getWindow()!=null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        }
        dialog=findViewById(R.id.dialog);
        dialogTitle=findViewById(R.id.dialog_title);
        formName=findViewById(R.id.form_name);
        formEmail =findViewById(R.id.form_email);
        formMessage =findViewById(R.id.form_message);
        btnCancel=findViewById(R.id.btn_cancel);
        btnSend=findViewById(R.id.btn_send);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                formEmail.setText("");
                formName.setText("");
                formMessage.setText("");
                formName.clearFocus();
                formMessage.clearFocus();
                formEmail.clearFocus();
            }
        });

        btnCancel.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_send:
                name=formName.getText().toString();
                email=formEmail.getText().toString();
                message=formMessage.getText().toString();
                // validate checks every field before returning, so all error markers reflect this
                // press.
                if(presenter.validate(name,email,message)) {
                    presenter.sendUserMessage(name,email,"",message);
                    // Dismissing runs the listener above, which clears the inputs after they were
                    // copied into name, email and message.
                    dismiss();
                }else
                    Toast.makeText(ctx,ctx.getString(R.string.complete_form),Toast.LENGTH_LONG).show();

                break;
        }
    }

    @Override
    public void onNameError(String error) {
        formName.setError(error);
    }

    @Override
    public void onEmailError(String error) {
        formEmail.setError(error);

    }

    @Override
    public void onMessageError(String error) {
        formMessage .setError(error);

    }

    @Override
    public void onMessageSent(String msg) {
        Toast.makeText(ctx,msg,Toast.LENGTH_SHORT).show();
    }
}
