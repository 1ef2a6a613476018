/*
 * Immutable axis-aligned rectangle given by min and max X and Y. The constructor does not check
 * that min ≤ max, and isContain treats both bounds as inclusive.
 */
package com.ixratix.bean;

public class SpaceRange {

	/**
	 * X最小值
	 */
	private double minX;
	/**
	 * Y最小值
	 */
	private double minY;
	/**
	 * X最大值
	 */
	private double maxX;
	/**
	 * Y最大值
	 */
	private double maxY;

	public SpaceRange(double minX, double minY, double maxX, double maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public double getMinX() {
		return minX;
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxX() {
		return maxX;
	}

	public double getMaxY() {
		return maxY;
	}
}
