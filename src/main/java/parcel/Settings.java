/*
 * Mutable bundle of flags, a count and codes, with a defaulting constructor and a copy
 * constructor.
 */
package parcel;

import app.data.ExtraData;

public final class Settings {
    public Settings() {
        this.active = false;
        this.count = 0;
        this.flag = false;
        // The non-zero defaults are mode 1 and code -1; extra stays null.
        this.mode = 1;
        this.silent = false;
        this.code = -1;
    }

    public Settings(Settings item) {
        this.active = item.active;
        this.count = item.count;
        this.flag = item.flag;
        this.mode = item.mode;
        this.silent = item.silent;
        // Copies the reference, so the copy and the source share one ExtraData object.
        this.extra = item.extra;
        this.code = item.code;
    }

    public boolean active;
    public int count;
    public ExtraData extra;
    public boolean flag;
    public int mode;
    public boolean silent;
    public int code;
}
