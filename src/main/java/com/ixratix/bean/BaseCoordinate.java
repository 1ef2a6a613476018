/*
 * Holds one point as x, y and an elevation z, built from numbers or from split text. x and y can
 * be set later, but z has no setter and is fixed when the object is built, so two-value input
 * keeps z at 0.
 */
package com.ixratix.bean;

public class BaseCoordinate {

	/**
	 * X坐标（平面为东坐标，地理为经度）
	 */
	private double x;
	/**
	 * Y坐标（平面为北坐标，地理为纬度）
	 */
	private double y;
	/**
	 * Z坐标（高程）
	 */
	private double z = 0;

	public BaseCoordinate() {
	}

	public BaseCoordinate(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public BaseCoordinate(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Read like GeodeticCoordinate(String[]): 2 or 3 entries in x, y[, z] order.
	 */
	public BaseCoordinate(String[] coor) {
		// Any other length leaves x, y and z at zero instead of failing. An entry that is not a
		// number throws NumberFormatException from parseDouble.
		if (coor.length == 2) {
			this.x = Double.parseDouble(coor[0]);
			this.y = Double.parseDouble(coor[1]);
		} else if (coor.length == 3) {
			this.x = Double.parseDouble(coor[0]);
			this.y = Double.parseDouble(coor[1]);
			this.z = Double.parseDouble(coor[2]);
		}
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getZ() {
		return z;
	}
}
