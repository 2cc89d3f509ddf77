package com.app.naagali.ModelClass;

/**
 * One tile of the home grid: a drawable id and its label.
 */
public class HomePageModelData {

    private final int image;
    private final String name;

    public HomePageModelData(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
