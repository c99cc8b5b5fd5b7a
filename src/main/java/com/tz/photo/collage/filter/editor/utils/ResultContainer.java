package com.tz.photo.collage.filter.editor.utils;

import com.tz.photo.collage.filter.editor.multitouch.controller.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/** Holds what the current editing session added on top of the collage (stickers and texts). */
public class ResultContainer {
    /**
     * Created lazily without locking, so the first call must come from one thread. The list lives
     * as long as the process unless a caller clears it.
     */
    private static ResultContainer instance;
    private List<ImageEntity> mImageEntities = new ArrayList<>();

    public static ResultContainer getInstance() {
        if (instance == null) {
            instance = new ResultContainer();
        }
        return instance;
    }

    public List<ImageEntity> getImageEntities() {
        return mImageEntities;
    }
}
