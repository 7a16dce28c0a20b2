/*
 * Callback given the @IdRes resource ID of the selected tab.
 */
package in.brilarel.bottom_bar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
  void onTabSelected(@IdRes int tabId);
}
