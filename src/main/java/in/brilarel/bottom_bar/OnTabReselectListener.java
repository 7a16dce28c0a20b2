/*
 * Callback taking one tab's resource ID, which is marked @IdRes for lint checks.
 */
package in.brilarel.bottom_bar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
  void onTabReSelected(@IdRes int tabId);
}
