package com.torrador.konasha.data.backend;

import java.util.ArrayList;

/**
 * ApiHelper uses only onDataObjectLoaded; the other methods are left empty in every callback it
 * builds.
 */
public interface RestApiCallBack<T> {

        void onDataObjectLoaded(T object, String addBy);

        void onDataListLoaded(ArrayList<T> articles, String addBy);

        void onNetworkError(final String errorMessage, String add);

        void onNoInternet();

    }
