/*
 * Plain holder of a seven-parameter spatial transform: three shifts, a scale m and three
 * rotations, in the same order as the fit's unknown vector [dX dY dZ m wX wY wZ] and the .param
 * file text. All fields default to zero, so a fresh object has scale 0, not 1.
 */
package com.ixratix.bean;

public class ParameterSeven {

	/**
	 * X轴平移
	 */
	private double dX;
	/**
	 * Y轴平移
	 */
	private double dY;
	/**
	 * Z轴平移
	 */
	private double dZ;
	/**
	 * 尺度因子（接近1）
	 */
	private double m;
	/**
	 * X轴旋转（弧度）
	 */
	private double wX;
	/**
	 * Y轴旋转（弧度）
	 */
	private double wY;
	/**
	 * Z轴旋转（弧度）
	 */
	private double wZ;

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

	public double getDZ() {
		return dZ;
	}

	public void setDZ(double dZ) {
		this.dZ = dZ;
	}

	public double getM() {
		return m;
	}

	public void setM(double m) {
		this.m = m;
	}

	public double getWX() {
		return wX;
	}

	public void setWX(double wX) {
		this.wX = wX;
	}

	public double getWY() {
		return wY;
	}

	public void setWY(double wY) {
		this.wY = wY;
	}

	public double getWZ() {
		return wZ;
	}

	public void setWZ(double wZ) {
		this.wZ = wZ;
	}
}
