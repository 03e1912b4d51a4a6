package C2;

import android.content.Context;

/** Stand-in for Material ShapeAppearanceModel builder (library, obfuscated name); compile-only: no job reaches it. */
public class m_2 {
    public static m_2 a(Context context, int shapeAppearance, int overlay, a_2 cornerSize) {
        return new m_2();
    }

    public Object a() {
        return null;
    }
}
