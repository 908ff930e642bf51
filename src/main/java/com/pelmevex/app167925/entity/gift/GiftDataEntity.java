package com.pelmevex.app167925.entity.gift;

import java.io.Serializable;

public class GiftDataEntity implements Serializable {
}
