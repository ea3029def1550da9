// Stand-in for China Mobile one-tap login's page theme: title, clause and button texts and colours.
package com.cmic.sso.sdk;

public class AuthThemeConfig {
    private final String navText;
    private final String clauseName;
    private final String clauseUrl;
    private final int clauseBaseColor;
    private final int clauseColor;
    private final boolean switchAccHidden;
    private final String logBtnText;

    private AuthThemeConfig(Builder builder) {
        navText = builder.navText;
        clauseName = builder.clauseName;
        clauseUrl = builder.clauseUrl;
        clauseBaseColor = builder.clauseBaseColor;
        clauseColor = builder.clauseColor;
        switchAccHidden = builder.switchAccHidden;
        logBtnText = builder.logBtnText;
    }

    public String getClauseName() {
        return clauseName;
    }

    public int getClauseBaseColor() {
        return clauseBaseColor;
    }

    public int getClauseColor() {
        return clauseColor;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public static class Builder {
        private String navText;
        private String clauseName;
        private String clauseUrl;
        private int clauseBaseColor;
        private int clauseColor;
        private boolean switchAccHidden;
        private String logBtnText;

        public Builder setNavText(String text) {
            navText = text;
            return this;
        }

        public Builder setCLAUSE_NAME(String name) {
            clauseName = name;
            return this;
        }

        public Builder setCLAUSE_URL(String url) {
            clauseUrl = url;
            return this;
        }

        public Builder setCLAUSE_BASE_COLOR(int color) {
            clauseBaseColor = color;
            return this;
        }

        public Builder setCLAUSE_COLOR(int color) {
            clauseColor = color;
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            switchAccHidden = hidden;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
