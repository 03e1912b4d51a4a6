package androidx.lifecycle;

/**
 * Stand-in for AndroidX ViewModelProvider.Factory (library, obfuscated name); compile-only: no job
 * reaches it. The extras overloads take CreationExtras under both names the tree gives it.
 */
public interface M_2 {
    K b(Class modelClass);

    default K c(Class modelClass, extras.CreationParams extras) {
        return b(modelClass);
    }

    default K c(Class modelClass, extras.ModelExtras extras) {
        return b(modelClass);
    }
}
