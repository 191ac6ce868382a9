/*
 * Single-method callback that passes one int operation code to its implementer; ReloadOffer sends
 * 1.
 */
package com.torrador.konasha.data.interfce;

public interface IOperation {
    void onOperationSelected(int Operation);
}
