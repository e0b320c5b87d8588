/*
 * An immutable pair of a text and an Integer image value, set once in the constructor and read
 * through getters.
 */
package com.callaren.da.models;

public class ImagesModelPremium {

    String text;
    Integer image;

    public String getText() {
        return text;
    }

    public Integer getImage() {
        return image;
    }

    public ImagesModelPremium(String text, Integer image) {
        this.text = text;
        this.image = image;
    }
}
