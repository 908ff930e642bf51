/*
 * Bundles the three form values into one object through the constructor, with setters to change
 * any of them later.
 */
package com.pelmevex.app167925.entity.packet;

/**
 * The amount, count and wishes typed into the red packet form.
 */
public class RedPacketMoneyNumEntity {

    /**
     * money is a float, so a decimal amount such as 0.1 is held as the nearest binary value, not
     * exactly.
     */
    private float money;
    private int num;
    private String msg;

    public RedPacketMoneyNumEntity(float money, int num, String msg) {
        this.money = money;
        this.num = num;
        this.msg = msg;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
