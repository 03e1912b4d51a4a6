/*
 * Wraps a required encoding name as a value object whose equality, hash and string form all depend
 * on that name alone.
 */
package events;

import text.StringUtil;

public final class Encoding {

    public final String name;

    /**
     * Rejecting null here lets equals and hashCode dereference name without their own checks.
     */
    public Encoding(String name) {
        if(name == null) {
            throw new NullPointerException("name is null");
        }
        else {
            this.name = name;
            return;
        }
    }

    public final boolean equals(Object obj) {
        boolean result;
        if(this == obj) {
            result = true;
        }
        else if(!(obj instanceof Encoding) || !name.equals(((Encoding) obj).name)) {
            result = false;
        }
        else {
            result = true;
        }
        return result;
    }

    public final int hashCode() {
        // Equal names still give equal hashes, since the constant is the same for every instance.
        return name.hashCode() ^ 0xf4243;
    }

    public final String toString() {
        return StringUtil.concat(new StringBuilder("Encoding{name=\""), name, "\"}");
    }
}
