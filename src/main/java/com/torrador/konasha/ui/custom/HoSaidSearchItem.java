/*
 * Shows one HOSaid name as a search result and reports a tap on it to an ISelection callback.
 * getView inflates the row layout and keeps the last inflated view in a static field.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrador.konasha.R;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.interfce.ISelection;
import com.torrador.konasha.utils.FontsUtils;

public class HoSaidSearchItem extends IRecycleItem {

    static View rootView;
    TextView txt_hosaid_name;

    public HoSaidSearchItem(View itemView) {
        super(itemView);
    }

    public void bindData(Object item , Context context ,
                         final int position , boolean isMultiSelect ,
                         boolean isMultiShoose,final ISelection selection,
                         boolean isDuplicateHosaid){
         // The view is looked up on every bind rather than cached in the constructor.
         txt_hosaid_name = itemView.findViewById(R.id.txt_hosaid_name);
         // The item must be a HOSaid; its name is the only field shown.
         txt_hosaid_name.setText(((HOSaid)item).getName());
         FontsUtils.setFont(context , txt_hosaid_name);

         txt_hosaid_name.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                // The original object, not only its name, is passed back to the selection
                // callback.
                selection.onItemSelected(item);
             }
         });

    }

    public static View getView(Context context, ViewGroup parentView) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.hosaid_search_item, parentView, false);
        return rootView;
    }
}
