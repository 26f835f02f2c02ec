// Stand-in for the support library's FragmentPagerAdapter under its obfuscated name
// android.support.v4.app.cg: a support-v4 r7 FragmentPagerAdapter whose getItem and getCount hand
// on to the obfuscated a(int) and b() that subclasses implement.
package android.support.v4.app;

public abstract class cg extends FragmentPagerAdapter {
    public cg(FragmentManager fm) {
        super(fm);
    }

    /** getItem */
    public abstract Fragment a(int position);

    /** getCount */
    public abstract int b();

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }
}
