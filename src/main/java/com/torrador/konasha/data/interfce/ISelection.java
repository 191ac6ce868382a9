/*
 * Callback pair that reports an object being selected and an object's selection being removed.
 */
package com.torrador.konasha.data.interfce;

public interface ISelection
{
    void onItemSelected(Object object);
    void onRemoveSelect(Object object);

}
