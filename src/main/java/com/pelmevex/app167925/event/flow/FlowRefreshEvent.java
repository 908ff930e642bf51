package com.pelmevex.app167925.event.flow;

/**
 * Asks the info flow to reload its first page.
 */
public class FlowRefreshEvent {
}
