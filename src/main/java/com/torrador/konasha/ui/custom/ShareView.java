/*
 * Fills a share card with one entry and hands its root layout to Utility.captureView after a short
 * delay. The view fields stay null until the ShareView_ subclass inflates R.layout.share_view and
 * binds them, so the setters and captureAndShare need that binding to have happened first. setData
 * resolves stored ids through HOSaid and Source lookups, whereas setGeneralKonasha shows a
 * GeneralKonasha's strings as they are. Both build a dash-separated reference line and pass the
 * four text views to FontsUtils.setFont.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.konasha.R;
import com.torrador.konasha.data.GeneralKonasha;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;

import icegroup.textviewjustify.TextViewJustify;

import java.util.List;

public class ShareView extends LinearLayout {
    /**
     * This is the same Context passed to super, so it matches getContext(); it is used for string
     * resources, the HOSaid and Source lookups, and the capture call.
     */
    Context sContext;
    TextViewJustify txtBenefit;
    TextView txtQael;
    TextView txtSource;
    TextView txtBab;
    LinearLayout lnrParent;


    public ShareView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        sContext = context;
    }



    public void setData(Konasha konasha) {
        txtBenefit.setText(konasha.getText(), true);
        String qael = "";
        // A positive id means hosaid holds comma-separated HOSaid ids; the first match's name is
        // shown, or R.string.not_found when none match or the field is null. Otherwise hosaid is
        // already display text.
        if (konasha.getId() > 0) {
            HOSaid said = new HOSaid();
            String[] hosaids =
                    (konasha.getHosaid() != null ? konasha.getHosaid().split(",") : new String[0]);
            List<HOSaid> hosaidsList = said.getByIDs(sContext, hosaids);
            qael = (hosaidsList.size() > 0 ? hosaidsList.get(0).getName() : sContext.getString(R.string.not_found));
        } else qael = konasha.getHosaid();
        txtQael.setText(qael);
        // With a positive id and a non-empty key, the first matching Source name is shown, and
        // with no match txtSource keeps its previous text; every other case shows the raw source
        // id.
        if (konasha.getId() > 0 && konasha.getSourceID() != null &&
                konasha.getSourceID().length() > 0) {
            if (new Source().getAllSourcesWithKey(sContext, konasha.getSourceID()).size() > 0) {
                Source source = new Source().getAllSourcesWithKey(sContext, konasha.getSourceID()).get(0);
                txtSource.setText(source.getName());
            }
        } else txtSource.setText(konasha.getSourceID());
        // Blank parts are skipped. With bab 4 and page 12 the line is '<bab> 4 - <pageno> 12 - ',
        // and cutting the last two characters leaves '<bab> 4 - <pageno> 12 ' with a trailing
        // space.
        String bab = "";
        if (konasha.getBab() != null && konasha.getBab().trim().length() > 0) {
            bab += sContext.getString(R.string.bab) + " " + konasha.getBab() + " - ";
        }
        if (konasha.getMojaldNo() != null && konasha.getMojaldNo().trim().length() > 0) {
            bab += sContext.getString(R.string.mojaldno) + " " + konasha.getMojaldNo() + " - ";
        }
        if (konasha.getPageNo() != null && konasha.getPageNo().trim().length() > 0) {
            bab += sContext.getString(R.string.pageno) + " " + konasha.getPageNo() + " - ";
        }
        if (konasha.getHalqaNo() != null && konasha.getHalqaNo().trim().length() > 0) {
            bab += sContext.getString(R.string.halaqano) + " " + konasha.getHalqaNo() + " - ";
        }
        if (konasha.getTawqet() != null && konasha.getTawqet().trim().length() > 0) {
            bab += sContext.getString(R.string.tawqet) + " " + konasha.getTawqet() + " - ";
        }
        // drop the trailing separator
        if (bab.length() > 3)
            bab = bab.substring(0, bab.length() - 2);
        txtBab.setText(bab);
        FontsUtils.setFont(sContext, new View[]{txtSource, txtQael, txtBenefit, txtBab});

    }

    public void setGeneralKonasha(GeneralKonasha konasha) {
        txtBenefit.setText(konasha.getText(), true);
        txtQael.setText(konasha.getHosaid());
        txtSource.setText(konasha.getSourceID());
        String bab = "";
        // Unlike setData, only null is checked, so an empty or blank value still adds its label
        // segment.
        if (konasha.getBab() != null)
            bab += getContext().getString(R.string.bab) + " " + konasha.getBab() + " - ";
        if (konasha.getMojaldNo() != null)
            bab += getContext().getString(R.string.mojaldno) + " " + konasha.getMojaldNo() + " - ";
        if (konasha.getPageNo() != null)
            bab += getContext().getString(R.string.pageno) + " " + konasha.getPageNo() + " - ";
        if (konasha.getHalqaNo() != null)
            bab += getContext().getString(R.string.halaqano) + " " + konasha.getHalqaNo() + " - ";
        if (konasha.getTawqet() != null)
            bab += getContext().getString(R.string.tawqet) + " " + konasha.getTawqet() + " - ";
        // drop the trailing separator
        if (bab.length() > 3)
            bab = bab.substring(0, bab.length() - 2);
        txtBab.setText(bab);
        FontsUtils.setFont(sContext, new View[]{txtSource, txtQael, txtBenefit, txtBab});

    }

    public void captureAndShare() {
        // The capture runs once, when the 400 ms countdown finishes; the 100 ms ticks do nothing.
        new CountDownTimer(400, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Utility.captureView(lnrParent, sContext);
            }
        }.start();
    }
}
