/*
 * Listener for database results: a map of keyed items, an object array, or a success flag with a
 * text.
 */
package com.torrador.konasha.firebase;

import java.util.HashMap;

public interface IFireBaseResponse {
    void onGetData(HashMap<String, IFirebaseItem> object);
    void onGetData(Object[] object);
    void onGetResponse(boolean response,String location);
}
