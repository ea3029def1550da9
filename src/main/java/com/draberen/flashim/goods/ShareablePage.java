/*
 * A page that can be shared and receives lifecycle callbacks, plus hooks for activity results and
 * its host fragment.
 */
package com.draberen.flashim.goods;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public interface ShareablePage extends ShareData, PageEvents {
    void onResult(int requestCode, Intent data);

    void setHost(@NonNull Fragment fragment);
}
