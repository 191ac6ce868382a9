/*
 * Displays one GeneralKonasha record in a list card. The constructor caches the child views once.
 * bindData fills them from the record and from stored display settings for line spacing, font and
 * font size. It shows a tag list only when non-blank tags exist. It also joins the optional
 * reference fields into one info line, which is hidden when none of them is set.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.R;
import com.torrador.konasha.data.GeneralKonasha;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class GeneralKonashaItem extends IRecycleItem {

    private View mView;
    TextView txtText, txtHosaid,txtInfo;
    LinearLayout konashaLinearLayout, konashaQaelAndTags ;
    RecyclerView tagsRecyclerView;
    ImageView imgSp;


    public GeneralKonashaItem(View itemView) {
        super(itemView);
        mView = itemView;
        txtText = mView.findViewById(R.id.konasha_item_text);
        txtHosaid = mView.findViewById(R.id.konasha_item_qael);
        tagsRecyclerView = mView.findViewById(R.id.konasha_item_tags_list);

        konashaLinearLayout = mView.findViewById(R.id.konashaitem_lnr_parent);
        konashaQaelAndTags = mView.findViewById(R.id.konashaitem_lnr_content);
        txtInfo =mView.findViewById(R.id.konashaitem_txt_info);
        imgSp =mView.findViewById(R.id.konashaitem_img_sp);
    }


    public void bindData( Object item ,Context context){

        // The background is chosen on each bind, so a recycled card follows the current night-mode
        // state.
        if(Utility.isNightMode(context)) {
            konashaLinearLayout.setBackgroundResource(R.drawable.konasha_shadow_bg_night);
        } else {
            konashaLinearLayout.setBackgroundResource(R.drawable.konasha_shadow_bg);

        }

            List<String> tagsmassage = new ArrayList<>();
            // The item must be a GeneralKonasha; any other type fails this cast.
            GeneralKonasha konasha = (GeneralKonasha)item;

            for (int i = 0; i < konasha.getTags().length; i++) {
                // Tags that are empty or only whitespace are dropped, but the tags that are kept
                // are added untrimmed.
                if (konasha.getTags()[i].trim().length() > 0) {
                    tagsmassage.add(konasha.getTags()[i]);
                }
            }

            FontsUtils.setFont(context, txtHosaid, txtText);
            // The stored spacing (default 5) is treated as dp and converted to pixels as extra
            // space added to each line, with the multiplier left at 1.
            txtText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    SharedPrefsData.getInstance(context).getSetting("LineSpacing", 5),
                    context.getResources().getDisplayMetrics()), 1);

            if (tagsmassage.size() > 0) {
                // convert the Array list to Array
                tagsRecyclerView.setAdapter(new TagsAdapter(tagsmassage.toArray(new String[0])));
                tagsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                tagsRecyclerView.setVisibility(View.GONE);
                // Clearing the adapter as well as hiding the list stops a recycled card from
                // keeping the previous record's tags.
                tagsRecyclerView.setAdapter(null);
            }


            txtHosaid.setText(konasha.getHosaid());


            txtText.setText(konasha.getText());
            txtText.setTypeface(FontsUtils.getFontOf(context,
                    SharedPrefsData.getInstance(context).getSetting("FontSetting", Utility.FONT_ONE)), Typeface.BOLD);

            // The text size comes from the stored setting, default 19, in setTextSize's default
            // unit (sp).
            txtText.setTextSize(SharedPrefsData.getInstance(context).getSetting("FontSizeSetting", 19));

            // Each non-blank field appends "label value - ". Fields that are null or blank are
            // skipped, so their labels never appear.
            String info = "";
            if (konasha.getBab() != null && konasha.getBab().trim().length() > 0) {
                info+=context.getString(R.string.bab) +" "+konasha.getBab()+" - ";
            }
            if (konasha.getMojaldNo() != null && konasha.getMojaldNo().trim().length() > 0) {
                info+=context.getString(R.string.mojaldno) +" "+konasha.getMojaldNo() +" - ";
            }
            if (konasha.getPageNo() != null && konasha.getPageNo().trim().length() > 0) {
                info+=context.getString(R.string.pageno) +" "+konasha.getPageNo() +" - ";
            }
            if (konasha.getHalqaNo() != null && konasha.getHalqaNo().trim().length() > 0) {
                info+=context.getString(R.string.halaqano) +" "+konasha.getHalqaNo() +" - ";
            }
            if (konasha.getTawqet() != null && konasha.getTawqet().trim().length() > 0) {
                info+=context.getString(R.string.tawqet) +" "+konasha.getTawqet() +" - ";
            }

            // Dropping the last two characters removes the trailing "- ": label B with value 3
            // gives "B 3 - ", which becomes "B 3 ".
            if (info.length() > 3)
                info = info.substring(0, info.length()-2);

            // With no field set, the info line is empty and its view is hidden.
            if(info.length() > 0){
                txtInfo.setText(info);
                txtInfo.setVisibility(View.VISIBLE);
            }
            else txtInfo.setVisibility(View.GONE);
    }


    public static View getView(Context context, ViewGroup parentView) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        return (inflater.inflate(
                R.layout.general_konasha_item,
                parentView, false));
    }

}
