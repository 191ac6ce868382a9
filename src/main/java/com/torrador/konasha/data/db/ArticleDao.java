/*
 * Declares the article table operations AppDatabase exposes: lookup by filter or key, key check,
 * insert, update, delete.
 */
package com.torrador.konasha.data.db;

import com.torrador.konasha.data.Article;

import java.util.List;

public interface ArticleDao {
    List<Article> getAll(String filterKey);

    Article getByKey(String key);

    int isKeyExist(String key);

    void insertAll(Article... objects);

    void update(Article object);

    void delete(Article object);

    void deleteAll();
}
