package com.pelmevex.app167925.event.flow;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

/**
 * The float entrance of a channel page, applied by the page that owns the float container.
 */
public class FloatEntranceEvent {
    private FloatEntrance floatEntrance;

    public FloatEntranceEvent(FloatEntrance floatEntrance) {
        this.floatEntrance = floatEntrance;
    }

    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }
}
