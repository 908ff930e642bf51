package com.pelmevex.app167925.entity.my;

public class ChatRecentlysEntity {
}
