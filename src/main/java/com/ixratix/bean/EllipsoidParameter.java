/*
 * Mutable pair of ellipsoid semi-major axis a and flattening f, both zero until set.
 */
package com.ixratix.bean;

public class EllipsoidParameter {

	/**
	 * 长半轴
	 */
	private double a;
	/**
	 * 扁率
	 */
	private double f;

	public double getA() {
		return a;
	}

	public void setA(double a) {
		this.a = a;
	}

	public double getF() {
		return f;
	}

	public void setF(double f) {
		this.f = f;
	}
}
