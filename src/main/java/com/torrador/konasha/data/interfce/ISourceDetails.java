/*
 * Single-method callback that passes a SourceDetails object to its implementer.
 */
package com.torrador.konasha.data.interfce;

import com.torrador.konasha.data.SourceDetails;

public interface ISourceDetails {
    public void onFillSourceDetails(SourceDetails sourceDetails);
}
