package com.evmerio.lovepoems;

/**
 * One entry of the "top categories" row. CategoryActivity keeps the list as JSON in "MyPrefs12";
 * id holds the category's click count when the list is ranked.
 */
public class UserprefModel {
    /**
     * Holds the click count once the list is ranked.
     */
    private int id;
    private String name;
    private int imageResource;

    public UserprefModel(int id, String name, int imageResource) {
        this.id = id;
        this.name = name;
        this.imageResource = imageResource;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
