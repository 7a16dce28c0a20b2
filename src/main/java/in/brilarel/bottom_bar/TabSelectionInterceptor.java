/*
 * Callback given the old and new tab IDs; its boolean result decides interception.
 */
package in.brilarel.bottom_bar;

import android.support.annotation.IdRes;

public interface TabSelectionInterceptor {
  boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId);
}
