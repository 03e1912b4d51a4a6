package constraint;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/** Stand-in for ConstraintLayout's ConstraintAttribute (library, renamed); compile-only: no job reaches it. */
public class CustomAttribute {
    /**
     * Empty; ConstraintAttribute fills attributes.
     */
    public static void parse(Context context, XmlPullParser parser, HashMap attributes) {
    }
}
