/*
 * Holds one category entry that Gson reads from or writes to JSON, with the five annotated fields
 * bound to snake_case keys and two public fields for selection state. The accessors only store and
 * return values, so a key missing from the JSON leaves its field null, and the two primitives
 * default to false and 0.
 */
package com.app.naagali.ModelClass.CategoryList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("english_name")
    private String englishName;

    @Expose
    @SerializedName("telugu_name")
    private String teluguName;

    @Expose
    @SerializedName("category_image")
    private String categoryImage;

    @Expose
    @SerializedName("white_image")
    private String whiteImage;

    public boolean isChecked;

    public int selected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getTeluguName() {
        return teluguName;
    }

    public void setTeluguName(String teluguName) {
        this.teluguName = teluguName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getWhiteImage() {
        return whiteImage;
    }

    public void setWhiteImage(String whiteImage) {
        this.whiteImage = whiteImage;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
