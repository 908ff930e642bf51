package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;

public class InfoFlowIconEntranceEntity implements Serializable {
}
