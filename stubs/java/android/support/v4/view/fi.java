// Stand-in for the support library's ViewPager.OnPageChangeListener under its obfuscated name
// android.support.v4.view.fi: a support-v4 r7 ViewPager.OnPageChangeListener whose callbacks hand
// on to the obfuscated a(int, float, int) (onPageScrolled), a(int) (onPageSelected) and b(int)
// (onPageScrollStateChanged) that implementations write.
package android.support.v4.view;

public interface fi extends ViewPager.OnPageChangeListener {
    /** onPageScrolled */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** onPageSelected */
    void a(int position);

    /** onPageScrollStateChanged */
    void b(int state);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset, positionOffsetPixels);
    }

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }
}
