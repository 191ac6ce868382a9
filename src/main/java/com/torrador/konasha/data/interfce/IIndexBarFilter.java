/*
 * Callback that takes a float value, an int direction and an action String in one call.
 */
package com.torrador.konasha.data.interfce;

public interface IIndexBarFilter
{
    void filterList(float value,int direction,String Action);
}
