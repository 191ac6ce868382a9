/*
 * A recycler row that shows one avatar image. getView inflates avatar_item for the adapter to wrap
 * in an AvatarView, and bindData fills that row. Tapping the image sends a one-element list
 * holding that avatar, with position 0, to the selection callback.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrador.konasha.R;
import com.torrador.konasha.data.Avatar;
import com.torrador.konasha.data.interfce.ISelectionCallBack;

import java.util.ArrayList;
import java.util.Arrays;

public class AvatarView extends IRecycleItem {
    /**
     * Shared across all instances and overwritten by each getView call; bindData works on the
     * holder's own row.
     */
    static View v;

    public AvatarView(View itemView) {
        super(itemView);
    }

    /**
     * Finds the drawable by the avatar's name inside this app's package; getIdentifier gives 0
     * when no drawable has that name.
     */
    public void bindData(Avatar avatar, Context context, ISelectionCallBack selectionCallBack) {
        ((ImageView) itemView.findViewById(R.id.avatarview_img_avatar)).setImageResource(context.getResources()
                .getIdentifier(avatar.getName(), "drawable", context.getPackageName()));


        // The listener is set again on every bind, so a recycled row reports only the avatar bound
        // to it last.
        itemView.findViewById(R.id.avatarview_img_avatar).setOnClickListener(view -> {
            selectionCallBack.onItemsSelected(new ArrayList<>(Arrays.asList(avatar)), 0);
        });

    }

    /**
     * attachToRoot is false, so viewGroup only supplies layout params and the adapter attaches the
     * row itself.
     */
    public static View getView(Context context, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = layoutInflater.inflate(R.layout.avatar_item, viewGroup, false);
        return v;

    }
}
