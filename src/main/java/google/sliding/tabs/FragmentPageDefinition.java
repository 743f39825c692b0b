package google.sliding.tabs;

import android.support.v4.app.Fragment;

/**
 * A page of ViewPagerAdapterFixed: its tab title and the fragment class that shows it.
 */
public class FragmentPageDefinition {

	private String _title;
	private Class<? extends Fragment> _fragmentClass;

	public FragmentPageDefinition(String title, Class<? extends Fragment> fragmentClass)
	{
		_title = title;
		_fragmentClass = fragmentClass;
	}

	public String get_title()
	{
		return _title;
	}

	/**
	 * Returns a new instance of the page's fragment.
	 */
	public Fragment get_fragment()
	{
		try {
			// The fragment class needs a public no-argument constructor. Any reflective failure is
			// rethrown unchecked.
			return _fragmentClass.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
