/*
 * Stand-in for ViewPager2's page-aware accessibility provider (private in viewpager2): its pager.
 */
package viewpager;

import androidx.viewpager2.widget.ViewPager2;

public class PageAccessibilityProvider {
    public ViewPager2 viewPager;
}
