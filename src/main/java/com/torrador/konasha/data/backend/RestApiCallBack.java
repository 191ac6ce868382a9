package com.torrador.konasha.data.backend;

import java.util.ArrayList;

/**
 * ApiHelper answers through onDataObjectLoaded, and through onNetworkError where a failed request
 * must still end the seeding of fillReservedCategories.
 */
public interface RestApiCallBack<T> {

        void onDataObjectLoaded(T object, String addBy);

        void onDataListLoaded(ArrayList<T> articles, String addBy);

        void onNetworkError(final String errorMessage, String add);

        void onNoInternet();

    }
