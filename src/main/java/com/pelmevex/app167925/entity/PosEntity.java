package com.pelmevex.app167925.entity;

/**
 * Posted on the bus to ask the main screen to start locating.
 */
public class PosEntity {
}
