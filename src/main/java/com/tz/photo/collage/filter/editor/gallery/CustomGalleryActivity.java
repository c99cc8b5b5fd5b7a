package com.tz.photo.collage.filter.editor.gallery;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Gallery screen of the collage editor. isingallery is true while the user is away choosing a
 * picture, so that returning from the picker is not taken for a new app start.
 */
public class CustomGalleryActivity extends AppCompatActivity {

    /**
     * Shared by the whole process. Nothing in this class ever sets it back to false.
     */
    public static boolean isingallery = false;
}
