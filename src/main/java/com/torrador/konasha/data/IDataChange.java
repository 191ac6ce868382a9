/*
 * Callback that receives a change as a single string through onDataChange.
 */
package com.torrador.konasha.data;

public interface IDataChange
{
    void onDataChange(String data);
}
