package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;

public class TextTopicEntiy implements Serializable {
}
