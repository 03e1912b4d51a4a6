package extras;

/** Stand-in for AndroidX lifecycle CreationExtras (library); compile-only: no job reaches it. */
public class CreationParams {
}
