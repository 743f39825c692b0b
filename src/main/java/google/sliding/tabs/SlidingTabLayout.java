package google.sliding.tabs;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one for each page of a ViewPager and titled by its adapter. Tapping a tab shows
 * its page, and the selected tab is marked in the colorizer's indicator colour.
 */
public class SlidingTabLayout extends LinearLayout {

	/**
	 * Gives the indicator colour for the tab at a position.
	 */
	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private boolean _distributeEvenly;
	private TabColorizer _tabColorizer;
	private ViewPager _viewPager;

	public SlidingTabLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setDistributeEvenly(boolean distributeEvenly)
	{
		_distributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer)
	{
		_tabColorizer = tabColorizer;
	}

	/**
	 * Builds a tab for each page of the pager's adapter.
	 */
	public void setViewPager(ViewPager viewPager)
	{
		_viewPager = viewPager;
		// Old tabs are removed so that a second call does not add a second row of tabs.
		removeAllViews();
		// 16 dp in pixels: at density 2.0 the padding is 32 px.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			// A final copy, because the listener must keep this tab's position while i moves on.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(viewPager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					_viewPager.setCurrentItem(position);
					// The mark is refreshed only here and in setViewPager.
					markSelectedTab();
				}
			});
			// When distributed evenly, each tab gets width 0 and weight 1, so the row splits
			// equally. Otherwise a tab takes the width of its text.
			addView(tab, new LayoutParams(_distributeEvenly ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, _distributeEvenly ? 1 : 0));
		}
		markSelectedTab();
	}

	private void markSelectedTab()
	{
		for (int i = 0; i < getChildCount(); i++) {
			boolean selected = i == _viewPager.getCurrentItem();
			getChildAt(i).setSelected(selected);
			// The colorizer must be set before setViewPager, which marks a tab at once.
			getChildAt(i).setBackgroundColor(selected ? _tabColorizer.getIndicatorColor(i) : Color.TRANSPARENT);
		}
	}
}
