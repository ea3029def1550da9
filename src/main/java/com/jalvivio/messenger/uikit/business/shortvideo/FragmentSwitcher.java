/*
 * Swaps a recording fragment and a preview fragment into the activity's fragment_container for a
 * ShortVideoController. Both fragments are built once with the switcher, get the controller in the
 * constructor and are reused on every switch. currentFragment records which one is shown, so a
 * repeat request does nothing.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.shortvideo.activity.RecordFragment;
import com.jalvivio.messenger.uikit.business.shortvideo.activity.ShortVideoFragment;

/**
 * 辅助ShortVideoController切换录制fragment和预览fragment
 */

public class FragmentSwitcher {

    private ShortVideoController controller;
    private ShortVideoFragment recordFragment = new RecordFragment();
    private ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
    private ShortVideoFragment currentFragment;

    FragmentSwitcher(ShortVideoController controller) {
        this.controller = controller;
        recordFragment.setShortVideoController(controller);
        shortVideoFragment.setShortVideoController(controller);
    }

    /**
     * Mode 0 shows recording and mode 1 shows preview; it returns false when that fragment is
     * already shown and throws for any other mode.
     */
    boolean switchMode(int mode) {
        switch (mode) {
            case 0: // 录制
                return showFragment(recordFragment);
            case 1: // 预览
                return showFragment(shortVideoFragment);
            default:
                throw new RuntimeException("illegal mode:" + mode);
        }
    }

    private boolean showFragment(ShortVideoFragment fragment) {
        if (currentFragment == fragment) {
            return false;
        }
        controller.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
        currentFragment = fragment;
        return true;
    }

    void clearFragment() {
        if (currentFragment != null) {
            controller.getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .remove(currentFragment)
                    .commit();
            // Reset so the next switchMode call adds a fragment again, even the one just removed.
            currentFragment = null;
        }
    }

    public void pauseCurrent() {
        if (currentFragment != null) {
            // Forwards to the shown fragment's handleBackPress and does nothing when no fragment
            // is shown.
            currentFragment.handleBackPress();
        }
    }
}
