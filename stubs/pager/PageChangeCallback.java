package pager;

/** Stand-in for AndroidX ViewPager2.OnPageChangeCallback (library, renamed); compile-only: no job reaches it. */
public interface PageChangeCallback {
    /**
     * ViewPager2's callback also passes the offset in pixels.
     */
    void onPageScrolled(int position, float offset);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
