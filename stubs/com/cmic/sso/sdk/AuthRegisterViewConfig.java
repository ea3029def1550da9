// Stand-in for China Mobile one-tap login's extra view on its page: a view, where it goes, and its click handler.
package com.cmic.sso.sdk;

import android.content.Context;
import android.view.View;

public class AuthRegisterViewConfig {
    /** Handles a click on the extra view. */
    public interface CustomInterface {
        void onClick(Context context);
    }

    private final View view;
    private final int rootViewId;
    private final CustomInterface customInterface;

    private AuthRegisterViewConfig(Builder builder) {
        view = builder.view;
        rootViewId = builder.rootViewId;
        customInterface = builder.customInterface;
    }

    public static class Builder {
        private View view;
        private int rootViewId;
        private CustomInterface customInterface;

        public Builder setView(View v) {
            view = v;
            return this;
        }

        public Builder setRootViewId(int id) {
            rootViewId = id;
            return this;
        }

        public Builder setCustomInterface(CustomInterface handler) {
            customInterface = handler;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}
