package extras;

/** Stand-in for AndroidX lifecycle CreationExtras under a second name (library); compile-only: no job reaches it. */
public class ModelExtras {
}
