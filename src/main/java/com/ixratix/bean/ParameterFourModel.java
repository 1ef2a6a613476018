/*
 * Bundles a fitted four-parameter transform with the point pairs it came from, an area range and
 * the unit-weight variance D2. Every field starts null or zero and is filled only through setters,
 * so a reader must not assume any part is present.
 */
package com.ixratix.bean;

import java.util.List;

public class ParameterFourModel {

	/**
	 * 四参数
	 */
	private ParameterFour parameterFour;
	/**
	 * 同名点
	 */
	private List<CoincidentPoint> coincidentPoint;
	/**
	 * 区域范围
	 */
	private SpaceRange range;
	/**
	 * 单位权方差
	 */
	private double D2;

	public ParameterFour getParameterFour() {
		return parameterFour;
	}

	public void setParameterFour(ParameterFour parameterFour) {
		this.parameterFour = parameterFour;
	}

	public List<CoincidentPoint> getCoincidentPoint() {
		return coincidentPoint;
	}

	public void setCoincidentPoint(List<CoincidentPoint> coincidentPoint) {
		this.coincidentPoint = coincidentPoint;
	}

	public SpaceRange getRange() {
		return range;
	}

	public void setRange(SpaceRange range) {
		this.range = range;
	}

	public double getD2() {
		return D2;
	}

	public void setD2(double d2) {
		D2 = d2;
	}
}
