/*
 * Pages fragments from a list of page definitions and also records, for each position, the
 * fragment instance the pager really attached, so callers can reach the live page through
 * getFragment.
 */
package google.sliding.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapterFixed extends FragmentStatePagerAdapter {

	/** The items (fragments and titles) */
	List<FragmentPageDefinition> _items;
	List<Fragment> _fragments;


	/**
	 * Instantiates a new view pager adapter.
	 *
	 * @param fm
	 *            the fragment manager
	 * @param items
	 *            the items (fragments and titles)
	 */
	public ViewPagerAdapterFixed(FragmentManager fm,
			List<FragmentPageDefinition> items)
	{
		super(fm);
		_items = items;
		_fragments = new ArrayList<Fragment>();
		// Pre-fills one null slot per item so that set(position) in instantiateItem never goes out
		// of range.
		for(int i = 0; i < items.size(); i++) {
			_fragments.add(null);
		}
	}

	@Override
	public Fragment getItem(int i)
	{
		return _items.get(i).get_fragment();
	}

	@Override
	public CharSequence getPageTitle(int i)
	{
		return _items.get(i).get_title();
	}

	@Override
	public int getCount()
	{
		return _items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The superclass may hand back a fragment restored from saved state rather than a fresh
		// one from getItem; that instance is the one recorded.
		Object fragment = super.instantiateItem(container, position);
		_fragments.set(position, (Fragment) fragment);
		return fragment;
	}

	public Fragment getFragment(int position)
	{
		// Returns null until the pager has instantiated that position.
		return _fragments.get(position);
	}
}
