/*
 * Two-method callback that lets an implementer react separately to a yes answer and a no answer.
 */
package com.torrador.konasha.data.interfce;

public interface IAlertCallback {

    void onAlertYes();
    void onAlertNo();
}
