/*
 * Holds one matched pair of points, the same location in a first and a second coordinate system.
 * Lists of these pairs are what the parameter-fitting methods take as input.
 */
package com.ixratix.bean;

public class CoincidentPoint {
    /**
     * 第一个坐标系的坐标点
     */
    private BaseCoordinate coor_1;
    /**
     * 第二个坐标系的坐标点
     */
    private BaseCoordinate coor_2;

    /**
     * The constructor does not set this field, so it stays 0.0 until setD2 is called.
     */
    private double D2;
    
    public CoincidentPoint(BaseCoordinate coor_1, BaseCoordinate coor_2) {
        this.coor_1 = coor_1;
        this.coor_2 = coor_2;
    }

    public BaseCoordinate getCoor_1() {
        return coor_1;
    }

    public void setCoor_1(BaseCoordinate coor_1) {
        this.coor_1 = coor_1;
    }

    public BaseCoordinate getCoor_2() {
        return coor_2;
    }

    public void setCoor_2(BaseCoordinate coor_2) {
        this.coor_2 = coor_2;
    }

	public double getD2() {
		return D2;
	}

	public void setD2(double d2) {
		D2 = d2;
	}
}
