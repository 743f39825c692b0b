/*
 * Stand-in for the Android Support Library's android.support.v4.app.FragmentStatePagerAdapter:
 * each page is a fragment added by a transaction into the pager's view, and only the current
 * page's fragment is marked visible to the user.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages are never destroyed and their state is never saved, unlike the library's adapter.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private Fragment primary;

    public FragmentStatePagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragment.setUserVisibleHint(false);
        FragmentTransaction transaction = manager.beginTransaction();
        // The first page takes the place of the pages that an earlier pager left in this view id
        if (position == 0) {
            transaction.replace(container.getId(), fragment, null);
        } else {
            transaction.add(container.getId(), fragment);
        }
        // commit(), not commitNow(): this runs while the pager's own fragment creates its view
        transaction.commit();
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (primary != null) {
            primary.setUserVisibleHint(false);
        }
        primary = (Fragment) object;
        primary.setUserVisibleHint(true);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
