/*
 * Shows an Article's text and, when it has a source ID, the name of the matching source, and opens
 * the article editor when the row is tapped. bindData fills the views and installs the click
 * handler. That handler builds ADDEditArticleFragment with the article's key and type and hands it
 * to MainActivity.openFG.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torrador.konasha.R;
import com.torrador.konasha.data.Article;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.ui.activity.MainActivity;
import com.torrador.konasha.ui.fragment.article.ADDEditArticleFragment;

public class MolakhasItem extends IRecycleItem {
    View mView;
    TextView txtText, txtSource;

    public MolakhasItem(View view) {
        super(view);
        mView = view;
        txtSource = mView.findViewById(R.id.molakhas_item_source);
        txtText = mView.findViewById(R.id.molakhas_item_text);
    }

    public void bindData(Article article, Context mContext) {
        txtText.setText(article.getText());
        if (article.getSourceID() != null) {
            // The lookup must return at least one source for this ID, since the first element is
            // taken with get(0).
            Source source = new Source().getAllSourcesWithKey(mContext, article.getSourceID()).get(0);
            txtSource.setText(source.getName());
            mView.findViewById(R.id.molakhasitem_lnr_source).setVisibility(View.VISIBLE);
        } else {
            // With no source, the source row is hidden.
            mView.findViewById(R.id.molakhasitem_lnr_source).setVisibility(View.GONE);
        }

        mView.findViewById(R.id.molakhasitem_lnr_parent).setOnClickListener(view -> {
            Fragment fragment = ADDEditArticleFragment.Companion.newInstance();
            Bundle bundle = new Bundle();
            // Anything reading these arguments must use these exact key spellings, ArticalID and
            // ArticalType.
            bundle.putString("ArticalID", article.getPkey());
            bundle.putString("ArticalType", article.getType());
            fragment.setArguments(bundle);
            ((MainActivity) mContext).openFG(fragment);
        });
    }

    public static View getView(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(R.layout.molakhas_item, parent, false);
    }
}
