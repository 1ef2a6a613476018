/*
 * Tests the application service on data built inside the test. Pairs come from applying known
 * transforms, so a correct fit recovers the transform and a converted point matches the formula.
 * The static helpers ellipsoid, seven, four, fourPairs, sevenPairs and writeData are reused by the
 * other two test classes. The overloads that read files use a JUnit temporary folder, which
 * writeData installs through the ixratix.data property, and clearData removes that property after
 * each test.
 */
package com.ixratix.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.EllipsoidParameter;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterSeven;
import com.ixratix.service.IIxraTixApp;
import com.ixratix.service.IIxraTixBase;
import com.ixratix.test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Fits and conversions of IIxraTixApp over IxraTixBaseImpl. Fits run on pairs generated from a
 * known transform, so they must give that transform back.
 */
class IxraTixAppImplTest {

	/** The known seven parameters, applied between WGS84 geodetic points and spatial XYZ ("84-2000"). */
	static final ParameterSeven SEVEN = seven(-100, 50, 80, 1.000002, 1e-6, -2e-6, 3e-6);

	private final IIxraTixApp app = new IxraTixAppImpl();
	/**
	 * The same ellipsoid is used to build sevenPairs and to check results, so any difference comes
	 * from the code under test, not from the constants.
	 */
	private final EllipsoidParameter ep_84 = ellipsoid(6378137, 0.0033528106647474805);

	/**
	 * JUnit creates a fresh empty folder for each test, so control and .param files never carry
	 * over between tests.
	 */
	@TempDir
	Path data;

	@AfterEach
	void clearData() {
		// Without this, a later test would send its file overloads to a temporary folder that has
		// already been deleted.
		System.clearProperty("ixratix.data");
	}

	static EllipsoidParameter ellipsoid(double a, double f) {
		EllipsoidParameter ep = new EllipsoidParameter();
		ep.setA(a);
		ep.setF(f);
		return ep;
	}

	static ParameterSeven seven(double dX, double dY, double dZ, double m, double wX, double wY, double wZ) {
		ParameterSeven p = new ParameterSeven();
		p.setDX(dX);
		p.setDY(dY);
		p.setDZ(dZ);
		p.setM(m);
		p.setWX(wX);
		p.setWY(wY);
		p.setWZ(wZ);
		return p;
	}

	static CoincidentPoint pair(BaseCoordinate coor_1, BaseCoordinate coor_2) {
		return new CoincidentPoint(coor_1, coor_2);
	}

	/** x2 = 500 + 0.9999 x - 0.0002 y, y2 = -300 + 0.0002 x + 0.9999 y */
	static BaseCoordinate four(double x, double y) {
		// Equivalent to four parameters dX = 500, dY = -300, a = 0.9999, b = 0.0002. For (4000,
		// 4000) it gives x = 500 + 3999.6 - 0.8 = 4498.8 and y = -300 + 0.8 + 3999.6 = 3700.4.
		return new BaseCoordinate(500 + 0.9999 * x - 0.0002 * y, -300 + 0.0002 * x + 0.9999 * y);
	}

	static List<CoincidentPoint> fourPairs() {
		List<CoincidentPoint> pairs = new ArrayList<CoincidentPoint>();
		// Four points give eight equations for four unknowns. Since the targets come straight from
		// four(), the fitted residuals are zero up to rounding.
		for (double[] p : new double[][] { { 1000, 2000 }, { 5000, 1000 }, { 3000, 7000 }, { 8000, 6000 } }) {
			pairs.add(pair(new BaseCoordinate(p[0], p[1]), four(p[0], p[1])));
		}
		return pairs;
	}

	static List<CoincidentPoint> sevenPairs(EllipsoidParameter ep) {
		IIxraTixBase base = new IxraTixBaseImpl();
		List<CoincidentPoint> pairs = new ArrayList<CoincidentPoint>();
		// Five points in longitude, latitude and height give fifteen equations for seven unknowns.
		// Each target is the point's spatial XYZ moved by SEVEN, so sources are geodetic and
		// targets are spatial.
		for (double[] g : new double[][] { { 100, 20, 0 }, { 120, 22, 300 }, { 104, 40, 50 }, { 118, 36, 500 }, { 110, 30, 10 } }) {
			BaseCoordinate geo = new BaseCoordinate(g[0], g[1], g[2]);
			pairs.add(pair(geo, base.Spa_1ToSpa_2(base.GeoToSpa(geo, ep), SEVEN)));
		}
		return pairs;
	}

	private static void assertPoint(BaseCoordinate expected, BaseCoordinate actual, double delta) {
		assertEquals(expected.getX(), actual.getX(), delta);
		assertEquals(expected.getY(), actual.getY(), delta);
	}

	@Test
	void driverFitsSevenParametersAndConvertsItsNinthPair() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so an exception inside main
		// cannot leave later tests printing into the buffer.
		System.setOut(new PrintStream(printed));
		try {
			test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Splitting on optional whitespace before each newline also removes trailing spaces and
		// carriage returns, so the checks work with either line ending.
		String[] lines = printed.toString().trim().split("\\s*\n");
		assertTrue(lines[3].startsWith("M:  1.0000"));
		String[] point = lines[lines.length - 1].split(",");
		assertEquals(113.431944, Double.parseDouble(point[0]), 1e-5);
		assertEquals(23.083611, Double.parseDouble(point[1]), 1e-5);
	}

	@Test
	void fourParametersAreFittedFromPairs() {
		ParameterFour p = app.CalcuteParameterFour(fourPairs());
		assertEquals(500, p.getDX(), 1e-6);
		assertEquals(-300, p.getDY(), 1e-6);
		assertEquals(0.9999, p.getA(), 1e-12);
		assertEquals(0.0002, p.getB(), 1e-12);
	}

	@Test
	void givenFourParametersAreApplied() {
		ParameterFour p = new ParameterFour(new String[] { "10", "20", "1", "0.5" });
		// The string order is dX, dY, a, b. With a = 1 and b = 0.5, (100, 200) maps to x = 10 +
		// 100 - 0.5·200 = 10 and y = 20 + 0.5·100 + 200 = 270.
		assertPoint(new BaseCoordinate(10, 270), app.CS_1ToCS_2(new BaseCoordinate(100, 200), p), 1e-9);
	}

	@Test
	void pointIsConvertedByFourParametersFittedFromPairs() {
		// The pairs are fitted and then applied in one call, so the result equals four(4000, 4000)
		// = (4498.8, 3700.4) only if both steps are right.
		assertPoint(four(4000, 4000), app.CS_1ToCS_2(new BaseCoordinate(4000, 4000), fourPairs()), 1e-6);
	}

	@Test
	void gridLocalConversionUsesTheFitOfTheNearestCell() {
		List<CoincidentPoint> pairs = new ArrayList<CoincidentPoint>();
		// Three clusters of four corners, 200 apart, each shifted by its own (dx, dy). The point
		// (1150, 1150) lies inside the first cluster, so the expected (1160, 1170) shows that only
		// that cluster's shift (10, 20) was used; a fit that mixed in other clusters would move
		// it.
		double[][] clusters = { { 1100, 1100, 10, 20 }, { 5100, 5100, -30, 40 }, { 5100, 1100, 50, -60 } };
		for (double[] c : clusters) {
			for (double[] corner : new double[][] { { 0, 0 }, { 200, 0 }, { 0, 200 }, { 200, 200 } }) {
				double x = c[0] + corner[0], y = c[1] + corner[1];
				pairs.add(pair(new BaseCoordinate(x, y), new BaseCoordinate(x + c[2], y + c[3])));
			}
		}
		assertPoint(new BaseCoordinate(1160, 1170), app.CS_1ToCS_2(new BaseCoordinate(1150, 1150), pairs, 1000), 1e-6);
	}

	@Test
	void sevenParametersAreFittedFromPairs() {
		// Scale and rotation get a far tighter bound than the shifts because they multiply
		// coordinates of millions of metres. Even so, 1e-10 of 6.4e6 m is under a millimetre.
		ParameterSeven p = app.CalcuteParameterSeven(sevenPairs(ep_84), 0, 0, "84-2000");
		assertEquals(SEVEN.getDX(), p.getDX(), 0.01);
		assertEquals(SEVEN.getDZ(), p.getDZ(), 0.01);
		assertEquals(SEVEN.getM(), p.getM(), 1e-10);
		assertEquals(SEVEN.getWX(), p.getWX(), 1e-10);
		assertEquals(SEVEN.getWY(), p.getWY(), 1e-10);
		assertEquals(SEVEN.getWZ(), p.getWZ(), 1e-10);
	}

	@Test
	void givenSevenParametersConvertXian80PlaneToBeijing54PlaneKeepingTheZone() {
		// Expected from an independent Krueger series and ECEF computation of the same chain.
		BaseCoordinate coor = app.CS_1ToCS_2(new BaseCoordinate(38441679.6, 2553912.555), SEVEN, 114, 114, "80-54");
		// Both the input x and the expected x start with 38, which is how this test shows that the
		// zone prefix is kept.
		assertPoint(new BaseCoordinate(38441727.503, 2553993.935), coor, 0.01);
	}

	@Test
	void pointIsConvertedBySevenParametersFittedFromPairs() {
		BaseCoordinate geo = new BaseCoordinate(112, 31, 20);
		IIxraTixBase base = new IxraTixBaseImpl();
		BaseCoordinate expected = base.Spa_1ToSpa_2(base.GeoToSpa(geo, ep_84), SEVEN);
		BaseCoordinate coor = app.CS_1ToCS_2(geo, sevenPairs(ep_84), 0, 0, "84-2000");
		// z is compared as well, because this overload returns spatial XYZ rather than a planar
		// point.
		assertPoint(expected, coor, 0.001);
		assertEquals(expected.getZ(), coor.getZ(), 0.001);
	}

	static void writeData(Path data, String name, List<CoincidentPoint> pairs) throws Exception {
		List<String> lines = new ArrayList<String>();
		for (CoincidentPoint p : pairs) {
			BaseCoordinate c1 = p.getCoor_1(), c2 = p.getCoor_2();
			// Each line has the form "x1,y1,z1 x2,y2,z2", as readCoincidentPoint expects. Planar
			// pairs get a z of 0.0 and are read back as three-value points.
			lines.add(c1.getX() + "," + c1.getY() + "," + c1.getZ() + " " + c2.getX() + "," + c2.getY() + "," + c2.getZ());
		}
		Files.write(data.resolve(name), lines);
		// The property is set after writing, so the code under test reads this folder; clearData
		// undoes it.
		System.setProperty("ixratix.data", data.toString());
	}

	@Test
	void controlPointFilesAreFittedAndTheParametersStored() throws Exception {
		writeData(data, "4param.txt", fourPairs());
		// The overload that takes only a point reads 4param.txt and leaves 4param.param behind,
		// which the next line parses back to check b.
		assertPoint(four(4000, 4000), app.CS_1ToCS_2(new BaseCoordinate(4000, 4000)), 1e-6);
		ParameterFour stored = new ParameterFour(Files.readString(data.resolve("4param.param")).trim().split(","));
		assertEquals(0.0002, stored.getB(), 1e-12);

		writeData(data, "84-2000.txt", sevenPairs(ep_84));
		BaseCoordinate geo = new BaseCoordinate(112, 31, 20);
		IIxraTixBase base = new IxraTixBaseImpl();
		assertPoint(base.Spa_1ToSpa_2(base.GeoToSpa(geo, ep_84), SEVEN), app.CS_1ToCS_2(geo, 0, 0, "84-2000"), 0.001);
		// The file is named after the type code and holds values in setParameterSeven's order, so
		// index 3 is m.
		String[] seven = Files.readString(data.resolve("84-2000.param")).trim().split(",");
		assertEquals(7, seven.length);
		assertEquals(SEVEN.getM(), Double.parseDouble(seven[3]), 1e-10);
	}

	@Test
	void planarErrorIsTheDistance() {
		// The points differ by (3, 4), so the distance is sqrt(9 + 16) = 5.
		assertEquals(5, app.CalcuteError(new BaseCoordinate(1, 1), new BaseCoordinate(4, 5)), 1e-12);
	}

	@Test
	void typeCodeWithoutDashGivesEmptyCoordinate() {
		// A type code without a dash gives a default BaseCoordinate (0, 0), checked with delta 0.
		assertPoint(new BaseCoordinate(), app.CS_1ToCS_2(new BaseCoordinate(38441679.6, 2553912.555), SEVEN, 114, 114, "8054"), 0);
	}

	@Test
	void tooFewPairsGiveNullParametersOrEmptyCoordinate() {
		List<CoincidentPoint> pairs = fourPairs().subList(0, 1);
		// One pair gives two equations for four unknowns, so no fit is returned.
		assertNull(app.CalcuteParameterFour(pairs));
		assertPoint(new BaseCoordinate(), app.CS_1ToCS_2(new BaseCoordinate(1, 2), pairs), 0);
		// Two spatial pairs give six equations for seven unknowns, so the seven-parameter fit also
		// returns null.
		assertNull(app.CalcuteParameterSeven(sevenPairs(ep_84).subList(0, 2), 0, 0, "84-2000"));
	}

	@Test
	void tooFewControlPointsInFileGiveMessageAndEmptyCoordinate() throws Exception {
		// Two pairs are too few for either fit. The same data is written under both the
		// seven-parameter and the four-parameter file names, so both file overloads must print
		// their "please check parameters" message and return an empty coordinate.
		List<CoincidentPoint> two = Arrays.asList(
				pair(new BaseCoordinate(38440020.61, 2523155.572), new BaseCoordinate(38440000, 2523100)),
				pair(new BaseCoordinate(38436094.89, 2518772.439), new BaseCoordinate(38436000, 2518700)));
		writeData(data, "80-54.txt", two);
		writeData(data, "4param.txt", two);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured as UTF-8 so that the Chinese messages match in the contains checks
		// below.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			assertPoint(new BaseCoordinate(), app.CS_1ToCS_2(new BaseCoordinate(38441679.6, 2553912.555), 114, 114, "80-54"), 0);
			assertPoint(new BaseCoordinate(), app.CS_1ToCS_2(new BaseCoordinate(1, 2)), 0);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("请检查七参数"));
		assertTrue(printed.toString("UTF-8").contains("请检查四参数"));
	}
}
