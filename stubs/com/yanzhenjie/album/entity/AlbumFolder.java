// Stand-in for the yanzhenjie album library (com.yanzhenjie.album.entity): a named folder of
// images and whether it is the one chosen.
package com.yanzhenjie.album.entity;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolder {
    private final String name;
    private final List<AlbumImage> images = new ArrayList<>();
    private boolean checked;

    public AlbumFolder(String name) {
        this.name = name;
    }

    /** Folder name. */
    public String a() {
        return name;
    }

    /** The folder's images. */
    public List<AlbumImage> b() {
        return images;
    }

    public void a(boolean checked) {
        this.checked = checked;
    }

    /** Whether the folder is chosen. */
    public boolean c() {
        return checked;
    }
}
