/*
 * Single-method callback that reports an int position to its implementer.
 */
package com.torrador.konasha.data.interfce;

public interface IDialogListener {
    void onItemSelected(int position);
}
