/*
 * Stores four plane-transformation values: an X offset, a Y offset, and two values a and b. They
 * are filled from numbers or a four-element string array, and printed either labelled or as bare
 * comma-separated text.
 */
package com.ixratix.bean;

public class ParameterFour {

	/**
	 * 基点X轴坐标
	 */
	private double dX;
	/**
	 * 基点Y轴坐标
	 */
	private double dY;
	/**
	 * 第二个坐标值的参数
	 */
	private double a;
	/**
	 * 第二个坐标值的参数
	 */
	private double b;

	@Override
	public String toString() {
		return "dX:" + this.dX + ",dY:" + this.dY + ",a:" + this.a + ",b:" + this.b;
	}

	/**
	 * Uses the same dX, dY, a, b order that the String[] constructor reads, so splitting this
	 * output on commas rebuilds the object.
	 */
	public String toStringShort() {
		return this.dX + "," + this.dY + "," + this.a + "," + this.b;
	}

	/**
	 * Needs at least four elements: fewer throws ArrayIndexOutOfBoundsException, and extra ones
	 * are ignored. Non-numeric text throws NumberFormatException.
	 */
	public ParameterFour(String[] param) {
		this.dX = Double.parseDouble(param[0]);
		this.dY = Double.parseDouble(param[1]);
		this.a = Double.parseDouble(param[2]);
		this.b = Double.parseDouble(param[3]);

	}

	public ParameterFour() {
	}

	public double getDX() {
		return dX;
	}

	public void setDX(double dX) {
		this.dX = dX;
	}

	public double getDY() {
		return dY;
	}

	public void setDY(double dY) {
		this.dY = dY;
	}

	public double getA() {
		return a;
	}

	public void setA(double a) {
		this.a = a;
	}

	public double getB() {
		return b;
	}

	public void setB(double b) {
		this.b = b;
	}

}
