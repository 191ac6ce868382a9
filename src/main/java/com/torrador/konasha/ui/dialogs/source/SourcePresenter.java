/*
 * Converts between Konasha records and SourceDetails for the source form. loadKonashaData copies
 * five fields from a record found by key, and onRequireAddSourceInfo wraps form strings together
 * with a source ID.
 */
package com.torrador.konasha.ui.dialogs.source;

import android.content.Context;

import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.SourceDetails;

public class SourcePresenter implements ISource.ISourcePresenter {
    Context sContext;
    String detailsID;

    public SourcePresenter(Context dContext, String detailsID) {

        sContext = dContext;
        this.detailsID = detailsID;
    }
    @Override
    public SourceDetails loadKonashaData(String id) {
        // Stays null when id is null or loadKonashaByKey finds nothing. The copy leaves sourceID
        // unset.
        SourceDetails sourceDetails = null;

        if(id != null) {
            Konasha  mKonasha =  new Konasha().loadKonashaByKey(sContext, id);
           if(mKonasha != null) {
               sourceDetails = new SourceDetails();
               sourceDetails.setBab(mKonasha.getBab());
               sourceDetails.setHalqaNo(mKonasha.getHalqaNo());
               sourceDetails.setMojaldNo(mKonasha.getMojaldNo());
               sourceDetails.setPageNo(mKonasha.getPageNo());
               sourceDetails.setTawqet(mKonasha.getTawqet());
           }
        }
        return sourceDetails;
    }



    @Override
    public SourceDetails onRequireAddSourceInfo(String mojaldNo, String bab, String pageNo, String halqaNo, String tawqet, String sourceId) {
        // Always a new object. Values are stored as given, with no checks, so empty strings pass
        // through unchanged.
        SourceDetails sourceDetail = new SourceDetails();
        sourceDetail.setBab(bab);
        sourceDetail.setHalqaNo(halqaNo);
        sourceDetail.setMojaldNo(mojaldNo);
        sourceDetail.setPageNo(pageNo);
        sourceDetail.setTawqet(tawqet);
        sourceDetail.setSourceID(sourceId);

        return sourceDetail;
    }
}
