// Stand-in for the yanzhenjie album library (com.yanzhenjie.album.entity): one image file and
// whether it is checked.
package com.yanzhenjie.album.entity;

public class AlbumImage {
    private final String path;
    private boolean checked;

    public AlbumImage(String path) {
        this.path = path;
    }

    /** Path of the image file. */
    public String a() {
        return path;
    }

    public void a(boolean checked) {
        this.checked = checked;
    }

    /** Whether the image is checked. */
    public boolean c() {
        return checked;
    }
}
