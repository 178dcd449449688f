/*
 * Layout that only carries a row number, set and read through accessors.
 */
package com.ixdevia.mm.common.check;

public class DataHeader implements Layout{
    private int rownum;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }


}
