package com.pelmevex.app167925.entity.gift;

public class GiftDataEntity {
}
