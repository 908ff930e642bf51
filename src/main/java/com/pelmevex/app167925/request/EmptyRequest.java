/*
 * Declares a request class that carries no data at all.
 */
package com.pelmevex.app167925.request;

public class EmptyRequest {
}
