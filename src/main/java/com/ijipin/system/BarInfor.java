/*
 * Holds one bar's id and name as Bar.getInfor reads them; both are fixed once built.
 */
package com.ijipin.system;

public class BarInfor {
    private int LMID;
    private String LMMC;

    public BarInfor(int LMID, String LMMC) {
        this.LMID = LMID;
        this.LMMC = LMMC;
    }

    public int getLMID() {
        return LMID;
    }

    public String getLMMC() {
        return LMMC;
    }
}
