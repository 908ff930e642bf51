/*
 * Empty class with no state; only its type is meaningful.
 */
package com.pelmevex.app167925.event.video;

public class TempVideoFinishEvent {
}
