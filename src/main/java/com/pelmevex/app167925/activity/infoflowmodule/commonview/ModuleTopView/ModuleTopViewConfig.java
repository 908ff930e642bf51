package com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView;

/**
 * What a module's top view shows: the title (when show_title is 1), and the text on the right
 * (when desc_status is 1) with the link that a tap on the top view opens.
 */
public class ModuleTopViewConfig {
    private String title;
    private int showTitle;
    private int descStatus;
    private String descContent;
    private String descDirect;

    public String getTitle() {
        return title;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public int getDescStatus() {
        return descStatus;
    }

    public String getDescContent() {
        return descContent;
    }

    public String getDescDirect() {
        return descDirect;
    }

    public static class Builder {
        private final ModuleTopViewConfig config = new ModuleTopViewConfig();

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setShowTitle(int showTitle) {
            config.showTitle = showTitle;
            return this;
        }

        public Builder setDescStatus(int descStatus) {
            config.descStatus = descStatus;
            return this;
        }

        public Builder setDescContent(String descContent) {
            config.descContent = descContent;
            return this;
        }

        public Builder setDescDirect(String descDirect) {
            config.descDirect = descDirect;
            return this;
        }

        /** The module's own link, opened from its top view like the description's link. */
        public Builder setDirect(String direct) {
            return setDescDirect(direct);
        }

        public ModuleTopViewConfig build() {
            return config;
        }
    }
}
