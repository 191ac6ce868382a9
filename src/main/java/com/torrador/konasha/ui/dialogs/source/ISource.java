/*
 * Contract for the source-form presenter: one method reads stored values to prefill the form, and
 * the other packs entered strings and a source ID into a SourceDetails.
 */
package com.torrador.konasha.ui.dialogs.source;

import com.torrador.konasha.data.SourceDetails;

public interface ISource {
    interface ISourcePresenter {
        SourceDetails loadKonashaData(String id);
        SourceDetails onRequireAddSourceInfo( String mojaldNo,
                                   String bab,
                                   String pageNo,
                                   String halqaNo,
                                   String tawqet,
                                   String sourceID);
    }
}
