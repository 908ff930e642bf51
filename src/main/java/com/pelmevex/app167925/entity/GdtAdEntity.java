package com.pelmevex.app167925.entity;

import java.io.Serializable;

/**
 * An ad slot of the outside ad network in the info flow: the network's slot id.
 */
public class GdtAdEntity implements Serializable {
    public String ad_id;
}
