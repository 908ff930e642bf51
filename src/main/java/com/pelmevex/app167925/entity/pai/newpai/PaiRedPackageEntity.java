/*
 * Describes one red-package entry with an id, name, message, status code and a nested StateData
 * holding display text, a direct string and a background colour int, plus a boolean showHint.
 */
package com.pelmevex.app167925.entity.pai.newpai;

public class PaiRedPackageEntity {
    public int id;
    public String name;
    public String msg;
    public int status;
    public StateData state;
    /**
     * Primitive boolean, so it starts false; its getter is isShowHint, following the bean naming
     * rule for booleans.
     */
    public boolean showHint;

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public StateData getState() {
        return state;
    }

    public void setState(StateData state) {
        this.state = state;
    }

    /**
     * Static nested, so it can be built and deserialized without an outer PaiRedPackageEntity
     * instance.
     */
    public static class StateData {
        public String text;
        public String direct;
        /**
         * Held as an int, so the colour is carried as a number, not as a hex string.
         */
        public int bgcolor;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(int bgcolor) {
            this.bgcolor = bgcolor;
        }
    }
}
