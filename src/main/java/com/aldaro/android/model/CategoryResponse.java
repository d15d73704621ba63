/*
 * Category that Gson fills from the API, holding only its id and name.
 */
package com.aldaro.android.model;

public class CategoryResponse {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
