package com.pelmevex.app167925.entity;

public class SimpleReplyEntity extends BaseResultEntity {
}
