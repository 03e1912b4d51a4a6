/*
 * Final loader that only passes 0 to the LoaderBase constructor.
 */
package app.fonts;

import app.loaders.LoaderBase;

public final class FontLoaderC extends LoaderBase {


    public FontLoaderC() {
        super(0);
    }
}
