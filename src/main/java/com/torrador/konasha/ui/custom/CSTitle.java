/*
 * A title bar that shows a title with a chosen set of action buttons and reports button presses to
 * an IOperation callback as numeric codes. showActions first hides every button and the options
 * row, then shows only the codes it is given. The CSTitle_ subclass binds the fields and routes
 * each button's click to the matching handler here. setCallBack has to be called before a wired
 * button is pressed, because the handlers call iOperation directly.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrador.konasha.R;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;

public class CSTitle extends LinearLayout {
    LinearLayout lnrOptions;
    LinearLayout rootLinear;
    ImageButton btnDelete;
    ImageButton btnReset;
    ImageButton btnBack;
    ImageButton btnEdit;
    ImageButton btnShare;
    ImageButton btnMore;
    TextView txtTitle;
    Context csContext;
    /**
     * Receives the action codes and stays null until setCallBack is called.
     */
    IOperation iOperation;


    public CSTitle(Context context) {
        super(context);
        this.csContext = context;
    }

    public CSTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.csContext = context;
    }

    // action codes: 1 delete, 2 edit, 5 reset, 7 back, 8 share, 9 more
    public void showActions(String title, int... actions) {
        // Local value 2 turns the back arrow 180 degrees; nothing here turns it back.
        if (Utility.getLocal(this.csContext) == 2) {
            btnBack.setRotation(180);
        }
        txtTitle.setText(title);
        txtTitle.setTextColor(getResources().getColor(R.color.title_color));
        FontsUtils.setFont(csContext, txtTitle);
        // Everything starts hidden, so each call replaces the previous set, and an empty actions
        // list leaves only the title.
        btnDelete.setVisibility(GONE);
        btnReset.setVisibility(GONE);
        btnBack.setVisibility(GONE);
        btnEdit.setVisibility(GONE);
        btnShare.setVisibility(GONE);
        btnMore.setVisibility(GONE);
        lnrOptions.setVisibility(GONE);
        // Example: showActions("x", 7, 1) shows back and delete, and shows lnrOptions because of
        // delete, while showActions("x", 7, 2) keeps lnrOptions hidden. Codes with no case are
        // ignored.
        for (int i = 0; i < actions.length; i++) {
            switch (actions[i]) {
                case 2:
                    btnEdit.setVisibility(VISIBLE);
                    break;
                case 1:
                    btnDelete.setVisibility(VISIBLE);
                    lnrOptions.setVisibility(VISIBLE);
                    break;
                case 7:
                    btnBack.setVisibility(VISIBLE);
                    break;
                case 9:
                    btnMore.setVisibility(VISIBLE);
                    lnrOptions.setVisibility(VISIBLE);
                    break;
                case 8:
                    btnShare.setVisibility(VISIBLE);
                    lnrOptions.setVisibility(VISIBLE);

                    break;
                case 5:
                    btnReset.setVisibility(VISIBLE);
                    lnrOptions.setVisibility(VISIBLE);

            }
        }
    }

    /**
     * Each handler sends the same code that showActions uses to show its button.
     */
    void onResetPressed(View v) {
        iOperation.onOperationSelected(5);
    }

    void onDeletePressed(View v) {
        iOperation.onOperationSelected(1);
    }

    void onBackPressed(View v) {
        iOperation.onOperationSelected(7);
    }

    void onEdit(View v) {
        iOperation.onOperationSelected(2);
    }

    void onMorePressed(View v) {
    }

    void onSharePressed(View v) {
        iOperation.onOperationSelected(8);
    }

    public void setCallBack(IOperation iOperation) {
        this.iOperation = iOperation;
    }

    /**
     * Lets outside code send the delete code without a tap; it does nothing when no callback is
     * set.
     */
    public void deleteKonasha() {
        if (this.iOperation != null)
            this.iOperation.onOperationSelected(1);
    }

    public void updateKonasha() {
        if (this.iOperation != null)
            this.iOperation.onOperationSelected(2);
    }

    /**
     * Uses white by default and space_transparent when transparent is true, and paints rootLinear
     * rather than this view itself.
     */
    public void setBackground(boolean transparent) {
        int color = ContextCompat.getColor(csContext, R.color.white);
        if (transparent)
            color = ContextCompat.getColor(csContext, R.color.space_transparent);
        rootLinear.setBackgroundColor(color);
    }
}
