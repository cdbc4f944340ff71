package com.garritia.abc.wallpaper;

import java.io.Serializable;

/**
 * One wallpaper: its id, image URL and favourite flag. Serializable, since whole lists travel in
 * the "BUNDLE" extra.
 */
public class DataProvider implements Serializable {
    /**
     * id is the primary key of Kurti_Design, so a wallpaper's favourite row follows its id.
     */
    String id, image, fav;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
