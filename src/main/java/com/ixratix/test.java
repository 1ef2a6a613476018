/*
 * Runs a fixed sample through the conversion engine. The static initializer loads ten matched
 * point pairs. main then fits four or seven parameters according to the type string, prints them,
 * and converts one sample point with those parameters. The parameter fields start null, so main
 * must fit before it converts.
 */
package com.ixratix;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterSeven;
import com.ixratix.service.IIxraTixApp;
import com.ixratix.service.impl.IxraTixAppImpl;

import java.util.ArrayList;
import java.util.List;

public class test {
	
	private static List<CoincidentPoint> coincidentPoint = new ArrayList<CoincidentPoint>();
	private static String type;
	private static double L1;
	private static double L2;
	private static ParameterFour parameterFour;
	private static ParameterSeven parameterSeven;
	private static IIxraTixApp ixraTixApp;
	static {
		// Each entry is a plane point and a longitude/latitude point separated by one space. Each
		// half is split on commas into a BaseCoordinate, with the left half becoming coor_1 and
		// the right half coor_2.
		String[] pointList = new String[] {
				"38440020.61,2523155.572 113.416944,22.805833",
				"38436094.89,2518772.439 113.378889,22.766111",
				"38444052.58,2518279.697 113.456389,22.761944",
				"38441272,2514844.739 113.429444,22.730833",
				"38446524.88,2523623.511 113.480278,22.810278",
				"38443835.38,2528985.952 113.453889,22.858611",
				"38435710.31,2529018.219 113.374722,22.858611",
				"38427383.38,2528594.354 113.293611,22.854444",
				"38441679.6,2553912.555 113.431944,23.083611",
				"38432558.92,2551089.697 113.343056,23.057778"};
		
		for(int i = 0; i<pointList.length;i++) {
			String point_1 = pointList[i].split(" ")[0];
			String point_2 = pointList[i].split(" ")[1];
			BaseCoordinate coor_1 = new BaseCoordinate(point_1.split(","));
			BaseCoordinate coor_2 = new BaseCoordinate(point_2.split(","));
			coincidentPoint.add(new CoincidentPoint(coor_1,coor_2));
		}
		
		// Only "4param" takes the four-parameter path in main. Any other value, including this
		// one, goes to seven-parameter fitting and conversion using L1 and L2.
		type = "80-84"; //30-84 80-84 4 30-54
		L1 = 114;
		L2 = 114;
		parameterFour = null;
		parameterSeven = null;
		ixraTixApp = new IxraTixAppImpl();
	}
	
	public static void main(String[] args) {
		String result = "";
		//算四、七参
		if("4param".equals(type)) {
			parameterFour = ixraTixApp.CalcuteParameterFour(coincidentPoint);
			result = "X:  "+parameterFour.getDX()
			+ "\r\nY:  " + parameterFour.getDY()
			+ "\r\na:  " + parameterFour.getA()
			+ "\r\nb:  " + parameterFour.getB();
		}else {
			parameterSeven = ixraTixApp.CalcuteParameterSeven(coincidentPoint, L1, L2, type);
			result = "X:  "+parameterSeven.getDX()
			+ "\r\nY:  " + parameterSeven.getDY()
			+ "\r\nZ:  " + parameterSeven.getDZ()
			+ "\r\nM:  " + parameterSeven.getM()
			+ "\r\nWx:  " + parameterSeven.getWX()
			+ "\r\nWy:  " + parameterSeven.getWY()
			+ "\r\nWz:  " + parameterSeven.getWZ();
		}
		
		System.out.println(result);
		// CS_1ToCS_2  算点
		BaseCoordinate coor = new BaseCoordinate(38441679.6, 2553912.555);
		BaseCoordinate coor_ans = null;
		if("4param".equals(type)) {
			coor_ans = ixraTixApp.CS_1ToCS_2(coor, parameterFour);
		}else {
			// The same type test as above picked the fitting branch, so parameterSeven is already
			// filled here and the two paths never mix.
			coor_ans = ixraTixApp.CS_1ToCS_2(coor, parameterSeven, L1, L2,type);
		}
		
		// Height is printed as well, although the input point was built from X and Y only.
		result = coor_ans.getX()+","+coor_ans.getY()+","+coor_ans.getZ();
		System.out.println(result);
	}
}
