/*
 * Four-method callback: two methods take int arguments, one takes a SourceDetails object, and one
 * takes nothing.
 */
package com.torrador.konasha.data.interfce;

import com.torrador.konasha.data.SourceDetails;

public interface IKonashaAddCallback {
    public void onItemCompleted(int Resource,boolean Action);
    public void removeLabel(int KResource,int LResource);
    public void onEnterSourceDetails(SourceDetails sourceDetails);
    public void dismissSlidingView();
}
