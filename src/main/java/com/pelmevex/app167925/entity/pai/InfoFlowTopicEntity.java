package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class InfoFlowTopicEntity implements Serializable {
}
