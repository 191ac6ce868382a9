package com.torrador.konasha.data.backend;

public class ApiUtils {

    /**
     * BASE_URL2 is never read here; every request goes to BASE_URL, or to the server that the
     * system property "konasha.backend" names (e.g. the stand-in in stubs/ on this machine).
     */
    private static final String BASE_URL2 = "https://api.legacy-backend.example/v1/app/";
    private static final String BASE_URL = "https://app.main-backend.example/api/";


    private ApiUtils() {
    }

    public static APIService getAPIService() {
        return RetrofitClient.getClient(System.getProperty("konasha.backend", BASE_URL)).create(APIService.class);
    }

}
