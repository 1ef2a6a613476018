/*
 * Sends WKT text through each overload of the WKT service and compares either the output text or
 * the parsed coordinates. Control files for the overloads that read files are written to a JUnit
 * temporary folder by IxraTixAppImplTest.writeData, which points ixratix.data there; clearData
 * removes the property after each test.
 */
package com.ixratix.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterSeven;
import com.ixratix.service.IIxraTixAppMore;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * WKT conversion over IxraTixAppImpl. Every transform here shifts by (+10, +20), so each vertex
 * is known.
 */
class IxraTixAppMoreImplTest {

	private final IIxraTixAppMore more = new IxraTixAppMoreImpl();

	@TempDir
	Path data;

	@AfterEach
	void clearData() {
		System.clearProperty("ixratix.data");
	}

	@Test
	void eachGeometryKindIsConvertedVertexByVertex() {
		// a = 1 and b = 0 make the rotation and scale the identity, leaving a pure shift of (10,
		// 20).
		ParameterFour shift = new ParameterFour(new String[] { "10", "20", "1", "0" });
		// The expected strings fix the output format exactly: an upper-case type, two spaces
		// before the first bracket, a space after each opening bracket, and numbers in plain form,
		// so 38441679.5 stays as written and 11 becomes 11.0. The multipoint case shows that
		// lower-case input with irregular spacing is accepted.
		String[][] cases = {
				{ "POINT (38441669.5 2553892.5)", "POINT  ( 38441679.5 2553912.5)" },
				{ "LINESTRING (1 2, 3 4)", "LINESTRING  ( 11.0 22.0, 13.0 24.0)" },
				{ "POLYGON ((1 2, 3 4, 1 2), (5 6, 7 8, 5 6))", "POLYGON  (( 11.0 22.0, 13.0 24.0, 11.0 22.0), ( 15.0 26.0, 17.0 28.0, 15.0 26.0))" },
				{ " multipoint( 1 2 ,3   4 ) ", "MULTIPOINT  ( 11.0 22.0, 13.0 24.0)" },
				{ "MULTILINESTRING ((1 2, 3 4), (5 6, 7 8))", "MULTILINESTRING  (( 11.0 22.0, 13.0 24.0), ( 15.0 26.0, 17.0 28.0))" },
				{ "MULTIPOLYGON (((1 2, 3 4, 1 2)), ((5 6, 7 8, 5 6), (1 2, 3 4, 1 2)))",
						"MULTIPOLYGON  ((( 11.0 22.0, 13.0 24.0, 11.0 22.0)), (( 15.0 26.0, 17.0 28.0, 15.0 26.0), ( 11.0 22.0, 13.0 24.0, 11.0 22.0)))" } };
		for (String[] c : cases) {
			assertEquals(c[1], more.CS_1ToCS_2(c[0], shift));
		}
	}

	@Test
	void eachOverloadConvertsAPoint() throws Exception {
		List<CoincidentPoint> plane = new ArrayList<CoincidentPoint>();
		List<CoincidentPoint> spatial = new ArrayList<CoincidentPoint>();
		// Four points are enough for both fits. Planar targets shift by (10, 20) and spatial
		// targets by (10, 20, 30).
		for (double[] p : new double[][] { { 1000, 2000, 500 }, { 5000, 1000, -800 }, { 3000, 7000, 2000 }, { 8000, 6000, 100 } }) {
			plane.add(new CoincidentPoint(new BaseCoordinate(p[0], p[1]), new BaseCoordinate(p[0] + 10, p[1] + 20)));
			spatial.add(new CoincidentPoint(new BaseCoordinate(p[0], p[1], p[2]), new BaseCoordinate(p[0] + 10, p[1] + 20, p[2] + 30)));
		}
		IxraTixAppImplTest.writeData(data, "4param.txt", plane);
		IxraTixAppImplTest.writeData(data, "2000-2000.txt", spatial);
		ParameterSeven shift = IxraTixAppImplTest.seven(10, 20, 30, 1, 0, 0, 0);

		// All seven overloads get the same point. Three-value input is used wherever a
		// seven-parameter type code is given, and only x and y are checked.
		String[] results = {
				more.CS_1ToCS_2("POINT (1 2)"),
				more.CS_1ToCS_2("POINT (1 2 3)", 0, 0, "2000-2000"),
				more.CS_1ToCS_2("POINT (1 2)", new ParameterFour(new String[] { "10", "20", "1", "0" })),
				more.CS_1ToCS_2("POINT (1 2)", plane),
				more.CS_1ToCS_2("POINT (1 2)", plane, 1000),
				more.CS_1ToCS_2("POINT (1 2 3)", shift, 0, 0, "2000-2000"),
				more.CS_1ToCS_2("POINT (1 2 3)", spatial, 0, 0, "2000-2000") };
		for (String result : results) {
			// Takes the text between the first pair of brackets and splits it on single spaces
			// after trimming, so it relies on exactly one space between x and y.
			String[] xy = result.substring(result.indexOf("(") + 1, result.indexOf(")")).trim().split(" ");
			assertEquals(11, Double.parseDouble(xy[0]), 1e-6, result);
			assertEquals(22, Double.parseDouble(xy[1]), 1e-6, result);
		}
	}

	@Test
	void unknownGeometryGivesEmptyString() {
		// An unrecognised geometry keyword gives an empty string rather than an exception.
		assertEquals("", more.CS_1ToCS_2("CIRCLE (1 2)", new ParameterFour(new String[] { "10", "20", "1", "0" })));
	}
}
