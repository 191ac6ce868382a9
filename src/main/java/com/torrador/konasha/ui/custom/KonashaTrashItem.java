/*
 * Binds one trashed Konasha to a row with delete and restore buttons, and forwards button presses
 * to the ISelection passed in at bind time. The constructor looks up the views and wires both
 * click listeners once. bindData, called later for each item, sets the theme background, fonts,
 * text and size, and stores the current item and callback. Restore reports the item through
 * onItemSelected and delete through onRemoveSelect, each after a short toast, so bindData must run
 * before either button is pressed.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrador.konasha.R;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.interfce.ISelection;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;

public class KonashaTrashItem extends IRecycleItem {

    private View mView;
    Konasha konashaItem;

    Button btnDelete, btnRestore;
    Context mContext;
    TextView  txtText;
    LinearLayout lnrParent;

    ISelection iSelection;

    public KonashaTrashItem(View view) {
        super(view);
        mView = view;
        mContext = mView.getContext();
        txtText = mView.findViewById(R.id.trashitem_tv_text);

        btnDelete = mView.findViewById(R.id.trashitem_btn_delete);
        btnRestore = mView.findViewById(R.id.trashitem_btn_restore);
        lnrParent = mView.findViewById(R.id.trashitem_lnr_parent);

        // Listeners are set once per holder and read konashaItem and iSelection only when clicked,
        // so they act on whichever item was bound last.
        btnDelete.setOnClickListener(this::deleteItem);
        btnRestore.setOnClickListener(this::restoreItem);
    }

    public void bindData(Object item, Context mContext, int position, boolean openMood, ISelection iSelection) {

        if(Utility.isNightMode(mContext))
            lnrParent.setBackgroundResource(R.drawable.konasha_shadow_bg_night);
        else
            lnrParent.setBackgroundResource(R.drawable.konasha_shadow_bg);

        this.iSelection = iSelection;
        FontsUtils.setFont(mContext, txtText);
        konashaItem = (Konasha) item;
        String text = konashaItem.getText();
        txtText.setText(text);
        // The font name comes from the FontSetting preference, falling back to Utility.FONT_ONE,
        // and is applied in bold after the setFont call above, so this is the typeface the text
        // ends with.
        Typeface typeface = FontsUtils.getFontOf(mContext, SharedPrefsData.getInstance(mContext).getSetting("FontSetting", Utility.FONT_ONE));
        txtText.setTypeface(typeface, Typeface.BOLD);
        FontsUtils.setFont(mContext,btnDelete,btnRestore);

        // Size comes from the FontSizeSetting preference, 14 when unset; TextView.setTextSize
        // treats it as scaled pixels.
        txtText.setTextSize(SharedPrefsData.getInstance(mContext).getSetting("FontSizeSetting", 14));
    }

    public static View getView(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(R.layout.konasha_trash_item, parent, false);

    }

    public void restoreItem(View view){
        Toast.makeText(mContext, mContext.getString(R.string.restore_trash), Toast.LENGTH_SHORT).show();
        iSelection.onItemSelected(konashaItem);
    }

    public void deleteItem(View view){
        Toast.makeText(mContext, mContext.getString(R.string.delete_trash), Toast.LENGTH_SHORT).show();
        iSelection.onRemoveSelect(konashaItem);
    }

}
