/*
 * Eight public share settings with no methods; share_min is a float while every other field is an
 * int.
 */
package com.pelmevex.app167925.entity.packet;

public class PackageConfigEntity {


    public int share_level;
    public int share_status;
    public float share_min;
    public int share_max;
    public int share_expire;
    public int share_read_limit;
    public int share_num;
    public int share_time_max;


}
