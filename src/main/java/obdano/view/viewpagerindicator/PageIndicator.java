/*
 * Contract for a pager indicator that is itself a page-change listener. It binds to a ViewPager,
 * optionally at a start position, and refreshes through notifyDataSetChanged.
 */
package obdano.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
