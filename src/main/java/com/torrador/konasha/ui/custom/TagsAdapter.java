/*
 * Shows an array of tag strings as a RecyclerView list, one konasha_tags_item row per entry, with
 * each holder caching its tag TextView. A null array is treated as empty.
 */
package com.torrador.konasha.ui.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.R;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagsHolder> {
    private String[] tagsList;


    /**
     * The array is stored, not copied, so later changes to the caller's array appear on the next
     * bind.
     */
    public TagsAdapter(String[] tagsList) {
        this.tagsList = tagsList;

    }

    @Override
    public TagsHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.konasha_tags_item, viewGroup, false);

        return new TagsHolder(view);
    }

    @Override
    public void onBindViewHolder(TagsHolder holder, int position) {
        holder.textView.setText(tagsList[position]);
    }


    @Override
    public int getItemCount() {
        if (tagsList != null)
            return tagsList.length;
        else return 0;
    }

    /**
     * Returns a new empty array instead of null, so callers can iterate over the result directly.
     */
    public String[] getTagsList() {
        if (tagsList != null)
            return tagsList;
        else return new String[0];
    }


    public class TagsHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TagsHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.konasha_item_tag_id);
        }
    }


}
