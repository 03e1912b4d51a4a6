package viewmodel;

import androidx.lifecycle.K;

/** Stand-in for an AndroidX ViewModel subclass (library, renamed); compile-only: no job reaches it. */
public class BasicViewModel extends K {
}
