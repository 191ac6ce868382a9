/*
 * Displays one Konasha record as a list card and opens it in ADDEditKonasha_ when tapped. bindData
 * runs in one of two modes. In search mode it hides the hosaid-and-tags row and highlights the
 * search text. Otherwise it resolves the comma-separated hosaid and tag id fields to names through
 * HOSaid.getByIDs and Category.getByIDS. In both modes the text takes the stored font and size,
 * and the card's enabled state decides whether a tap opens the editor.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.R;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.interfce.ISelection;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.ui.activity.MainActivity;
import com.torrador.konasha.ui.fragment.konashaop.ADDEditKonasha_;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;

import java.io.Serializable;
import java.util.List;

public class KonashaItem extends IRecycleItem {

    private View mView ;
    TextView txtText , txtHosaid;
    LinearLayout konashaLinearLayout, konashaQaelAndTags, konashaItemQael;
    RecyclerView tagsRecyclerView;
    ImageView imgSp;
    ISelection iSelection;


    public KonashaItem( View itemView) {
        super(itemView);

        this.mView = itemView;
        txtText = mView.findViewById(R.id.konasha_item_text);
        txtHosaid = mView.findViewById(R.id.konasha_item_qael);
        tagsRecyclerView = mView.findViewById(R.id.konasha_item_tags_list);

        konashaLinearLayout = mView.findViewById(R.id.konashaitem_lnr_parent);
        konashaQaelAndTags = mView.findViewById(R.id.konashaitem_lnr_content);
        konashaItemQael = mView.findViewById(R.id.konashaitem_lnr_qael);
        imgSp =mView.findViewById(R.id.konashaitem_img_sp);

    }

    public void bindData(String searchText,boolean visibleHosaid , Object item , Context context ,
                         final int position , boolean isMultiSelect,
                         boolean isMultiShoose,ISelection iSelection,
                         boolean isSearchMode , boolean highLightSearch){

        // The night or day background is reset on every bind; search mode without highlighting may
        // override it below.
        if(Utility.isNightMode(context)) {
            konashaLinearLayout.setBackgroundResource(R.drawable.konasha_shadow_bg_night);
        } else {
            konashaLinearLayout.setBackgroundResource(R.drawable.konasha_shadow_bg);

        }

        this.iSelection = iSelection;
        if(isSearchMode){
            konashaQaelAndTags.setVisibility(View.GONE);
            FontsUtils.setFont(context, txtText);
        }

        else{
            // Both lookups run before the pkey check, so they run even when the raw hosaid field
            // is shown instead.
            String hosaid = getKonashaHosaid(context , item);
            String[] tags = getKonashaTags(context , item);
            // With a pkey, the resolved name is shown unless the lookup fell back to the not_found
            // string (compared ignoring case), in which case the row is hidden. Without a pkey,
            // the raw hosaid field is shown as it is.
            if(((Konasha)item).getPkey() != null) {
                if (!hosaid.equalsIgnoreCase(context.getString(R.string.not_found))) {
                    txtHosaid.setText(hosaid);
                    FontsUtils.setFont(context, txtHosaid, txtText);
                    konashaItemQael.setVisibility(View.VISIBLE);
                }
                else
                    konashaItemQael.setVisibility(View.GONE);
            }
            else {
                txtHosaid.setText(((Konasha)item).getHosaid());
                konashaItemQael.setVisibility(View.VISIBLE);
            }

            // A null or empty tag array hides the list and clears its adapter, so a recycled card
            // shows no old tags.
            if (tags != null  && tags.length > 0) {
                tagsRecyclerView.setAdapter(new TagsAdapter(tags));
                tagsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                tagsRecyclerView.setVisibility(View.GONE);
                tagsRecyclerView.setAdapter(null);
            }
        }

        String strtext = ((Konasha) item).getText();


        txtText.setText(strtext);

        // Only the first case-sensitive match is coloured: text "abcabc" with search "bc" gets a
        // span from index 1 to 3.
        if(isSearchMode && strtext != null && strtext.length() >0){
            Spannable highlight = new SpannableString(strtext);
            if(searchText  != null) {
                int startFrom = strtext.indexOf(searchText);
                if(startFrom >=0)
                    highlight.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), startFrom, startFrom + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtText.setText(highlight);
            // Without highlight, the card loses its background and the separator image is shown
            // instead.
            if(!highLightSearch){
                konashaLinearLayout.setBackgroundResource(android.R.color.transparent);
                imgSp.setVisibility(View.VISIBLE);
            }
        }

        txtText.setTypeface(FontsUtils.getFontOf(context,
                SharedPrefsData.getInstance(context).getSetting("FontSetting", Utility.FONT_ONE)), Typeface.BOLD);
        txtText.setTextSize(SharedPrefsData.getInstance(context).getSetting("FontSizeSetting",19));
        // A disabled card does not run its click listener, so a false visibleHosaid keeps a tap
        // from opening the editor.
        konashaLinearLayout.setEnabled(visibleHosaid);
        konashaLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The editor gets both the pkey, which may be null, and the whole item, which must
                // be Serializable. The context must be a MainActivity for openFG.
                ADDEditKonasha_ fragment = new ADDEditKonasha_();
                Bundle bundle = new Bundle();
                bundle.putString("KonashaID" , ((Konasha)item).getPkey());
                bundle.putSerializable(Utility.argsKonashaItem , (Serializable) item);
                fragment.setArguments(bundle);
                ((MainActivity)context).openFG(fragment);

            }
        });

    }

    /**
     * Splits the comma-separated tag ids and returns the names of the categories found, in the
     * order getByIDS returns them. A null tags field gives an empty array.
     */
    private String[] getKonashaTags(Context context, Object item) {
        Category category = new Category();
        if(((Konasha)item).getTags() != null) {
            List<Category> categories = category.getByIDS(context, ((Konasha) item).getTags().split(","));
            String[] tagname = new String[categories.size()];
            for (int i = 0; i < tagname.length; i++) {
                tagname[i] = categories.get(i).getName();
            }
            return tagname;
        }
        return new String[0];
    }

    private String getKonashaHosaid(Context context, Object item) {

        HOSaid hoSaid = new HOSaid();
        String[] ids;
        if(((Konasha)item).getHosaid() != null) {
            ids = ((Konasha) item).getHosaid().split(",");
        }else{
            ids = new String[0];
        }
        List<HOSaid> hosaids = hoSaid.getByIDs(context, ids);
        // Only the first matching HOSaid's name is used. With no match, including when the hosaid
        // field is null, the not_found string is returned.
        return hosaids.size() > 0 ? hosaids.get(0).getName() : context.getString(R.string.not_found);

    }



    public static View getView(Context context, ViewGroup parentView) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        return (inflater.inflate(
                R.layout.konasha_item,
                parentView, false));
    }

}
