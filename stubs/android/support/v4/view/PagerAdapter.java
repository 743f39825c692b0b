/*
 * Stand-in for the Android Support Library's android.support.v4.view.PagerAdapter: the pages that
 * the ViewPager stand-in shows.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
