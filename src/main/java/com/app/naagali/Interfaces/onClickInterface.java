package com.app.naagali.Interfaces;

/**
 * Click callback carrying two text values whose meaning is set by each implementer.
 */
public interface onClickInterface {
    void setOnClick(String txt1, String txt2);
}
