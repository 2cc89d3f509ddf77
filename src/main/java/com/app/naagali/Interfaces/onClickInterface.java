package com.app.naagali.Interfaces;

/**
 * Click callback carrying a tapped image's URL and its description.
 */
public interface onClickInterface {
    void setOnClick(String img, String desc);
}
