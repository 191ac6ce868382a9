package com.torrador.konasha.data;

/**
 * Gson model for the "sections" response (APIService.getGeneralCategories); nothing reads its
 * content.
 */
public class AllGeneralCategories {
}
