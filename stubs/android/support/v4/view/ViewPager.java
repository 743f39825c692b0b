/*
 * Stand-in for the Android Support Library's android.support.v4.view.ViewPager: a FrameLayout
 * that instantiates every page of its adapter and shows the current one (no swiping).
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private Object[] pages;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        pages = new Object[adapter.getCount()];
        // Every page is built at once. The library's ViewPager builds only the pages within its
        // offscreen limit, by default one on each side of the current page.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = adapter.instantiateItem(this, i);
        }
        setCurrentItem(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        adapter.setPrimaryItem(this, item, pages[item]);
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showIfCurrent(child);
    }

    private void showIfCurrent(View child) {
        boolean current = adapter != null && adapter.isViewFromObject(child, pages[currentItem]);
        child.setVisibility(current ? VISIBLE : GONE);
    }
}
