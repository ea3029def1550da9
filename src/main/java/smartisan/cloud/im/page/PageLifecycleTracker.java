package smartisan.cloud.im.page;

import smartisan.cloud.im.util.Analytics;

/**
 * Page time of a fragment, in the names the news pages call.
 */
public class PageLifecycleTracker {

    public static class Tracker extends Analytics.FragmentPageTracker {

        public void onPageResume() {
            onFragmentResume();
        }

        public void onPagePause() {
            onFragmentPause();
        }

        public void onVisibilityChanged(boolean visible, String name) {
            updateVisibility(visible, name);
        }
    }
}
