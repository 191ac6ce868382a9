/*
 * Single-method callback that hands its implementer one String, passed as availableName.
 */
package com.torrador.konasha.data.interfce;

public interface IADDResponse {
    void onEnterName(String availableName);
}
