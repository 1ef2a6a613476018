/*
 * Bundles fitted seven parameters, the pairs used for the fit and the unit-weight variance D2. The
 * tests check that D2 equals the sum of the per-pair D2 values kept in that pair list.
 */
package com.ixratix.bean;

import java.util.List;

public class ParameterSevenModel {

	/**
	 * 七参数
	 */
	private ParameterSeven parameterSeven;
	/**
	 * 同名点（空间直角坐标）
	 */
	private List<CoincidentPoint> coincidentPoint;
	/**
	 * 单位权方差
	 */
	private double D2;

	public ParameterSeven getParameterSeven() {
		return parameterSeven;
	}

	public void setParameterSeven(ParameterSeven parameterSeven) {
		this.parameterSeven = parameterSeven;
	}

	public List<CoincidentPoint> getCoincidentPoint() {
		return coincidentPoint;
	}

	public void setCoincidentPoint(List<CoincidentPoint> coincidentPoint) {
		this.coincidentPoint = coincidentPoint;
	}

	public double getD2() {
		return D2;
	}

	public void setD2(double d2) {
		D2 = d2;
	}
}
