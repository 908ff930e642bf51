package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowWeatherEntity;

/**
 * Today's weather in the user's city; a tap opens the forecast (drawn by the home flow's weather
 * cell, which reads the entity at each bind, so updates to it show on the next bind).
 */
public class InfoFlowWeatherAdapter extends DelegateModuleAdapter<InfoFlowWeatherEntity> {

    public InfoFlowWeatherAdapter(Context context, InfoFlowWeatherEntity entity) {
        super(entity, new com.pelmevex.app167925.activity.infoflow.InfoFlowWeatherAdapter(context, entity));
    }
}
