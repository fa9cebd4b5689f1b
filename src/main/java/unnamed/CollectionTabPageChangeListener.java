/*
 * Keeps the three tab radio buttons in step with the ViewPager. When a page is selected, the
 * matching radio is checked and the other two are unchecked.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.galbetra.heyuan.activity.CollectionTabActivity;

public final class CollectionTabPageChangeListener implements ViewPager.OnPageChangeListener {
  final CollectionTabActivity activity;

  /**
   * Scroll state and scroll progress are not used; only the final selection matters.
   */
  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageSelected(int position) {
    // Pages map 0 to bus, 1 to station and 2 to change; any other position leaves every radio as
    // it was.
    switch (position) {
      case 0:
        CollectionTabActivity.getBusRadio(activity).setChecked(true);
        CollectionTabActivity.getStationRadio(activity).setChecked(false);
        CollectionTabActivity.getChangeRadio(activity).setChecked(false);
        break;
      case 1:
        CollectionTabActivity.getBusRadio(activity).setChecked(false);
        CollectionTabActivity.getStationRadio(activity).setChecked(true);
        CollectionTabActivity.getChangeRadio(activity).setChecked(false);
        break;
      // The last case needs no break because it ends the switch.
      case 2:
        CollectionTabActivity.getBusRadio(activity).setChecked(false);
        CollectionTabActivity.getStationRadio(activity).setChecked(false);
        CollectionTabActivity.getChangeRadio(activity).setChecked(true);
    }
  }

  public CollectionTabPageChangeListener(CollectionTabActivity activity) {
    this.activity = activity;
  }

}
