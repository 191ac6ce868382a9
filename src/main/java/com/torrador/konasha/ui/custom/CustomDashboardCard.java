/*
 * A dashboard card that shows a count, a header and a body. The constructor reads the starting
 * values from the card_count, card_header and card_body XML attributes. CustomDashboardCard_ binds
 * the text views and then calls initView to show those values; setCardCount changes the count
 * later.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.konasha.R;

public class CustomDashboardCard extends LinearLayout {
    private int cardCount;
    private String cardHeader;
    private String cardBody;
    TextView tvCardCount;
    TextView tvCardHeader;
    TextView tvCardBody;

    public CustomDashboardCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomDashboardCard, 0, 0);

        // The count is 0 when its attribute is absent, and the header and body are null then.
        // recycle releases the TypedArray, so all reads come before it.
        cardCount = ta.getInt(R.styleable.CustomDashboardCard_card_count, 0);
        cardHeader = ta.getString(R.styleable.CustomDashboardCard_card_header);
        cardBody = ta.getString(R.styleable.CustomDashboardCard_card_body);
        ta.recycle();
    }

    void initView() {
        tvCardCount.setText("" + cardCount);
        tvCardHeader.setText(cardHeader);
        tvCardBody.setText(cardBody);

    }

    /**
     * Needs tvCardCount to be bound, so it must be called after the layout has been inflated.
     */
    public void setCardCount(int cardCount) {
        this.cardCount=cardCount;
        tvCardCount.setText("" + cardCount);

    }
}
