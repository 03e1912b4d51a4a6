/*
 * Final loader that only passes 0 to the LoaderBase constructor.
 */
package app.fonts;

import app.loaders.LoaderBase;

public final class FontLoaderB extends LoaderBase {


    public FontLoaderB() {
        super(0);
    }
}
