/*
 * Holds a longitude, latitude and height, with height defaulting to 0 when only two values are
 * given. Values come from plain numbers, a string array such as comma-split text, or the X, Y and
 * Z of a BaseCoordinate.
 */
package com.ixratix.bean;

public class GeodeticCoordinate {

	/**
	 * 经度
	 */
	private double lon;
	/**
	 * 纬度
	 */
	private double lat;
	/**
	 * 高程
	 */
	private double h = 0;

	@Override
	public String toString() {
		return "lon:" + this.lon + ",lat:" + this.lat + ",h:" + this.h;
	}

	public GeodeticCoordinate(double lon, double lat) {
		this.lon = lon;
		this.lat = lat;
	}

	public GeodeticCoordinate(double lon, double lat, double h) {
		this.lon = lon;
		this.lat = lat;
		this.h = h;
	}

	/**
	 * Only arrays of length 2 or 3 are parsed. Any other length leaves all fields at 0, and
	 * non-numeric text throws NumberFormatException. For example, {"113.4","22.8"} gives lon
	 * 113.4, lat 22.8 and h 0.
	 */
	public GeodeticCoordinate(String[] coor) {
		if (coor.length == 2) {
			this.lon = Double.parseDouble(coor[0]);
			this.lat = Double.parseDouble(coor[1]);
		} else if (coor.length == 3) {
			this.lon = Double.parseDouble(coor[0]);
			this.lat = Double.parseDouble(coor[1]);
			this.h = Double.parseDouble(coor[2]);
		}
	}

	/**
	 * Copies X into lon, Y into lat and Z into h, so the BaseCoordinate must already hold
	 * geographic values in that order.
	 */
	public GeodeticCoordinate(BaseCoordinate base) {
		this.lon = base.getX();
		this.lat = base.getY();
		this.h = base.getZ();
	}

	public GeodeticCoordinate() {
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getH() {
		return h;
	}

	public void setH(double h) {
		this.h = h;
	}
}
