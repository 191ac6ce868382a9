/*
 * Single no-argument callback that asks its implementer to reload.
 */
package com.torrador.konasha.data.interfce;

public interface IOfferReloader {
    void reloadNow();
}
