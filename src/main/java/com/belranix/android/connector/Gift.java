package com.belranix.android.connector;

import java.io.Serializable;

/**
 * A gift one user sends another from the profile: its id (the id a gift chat message carries) and
 * the picture that shows it.
 */
public class Gift implements Serializable {
    private final String id;
    private final String imageUrl;

    public Gift(String id, String imageUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
