/*
 * Exercises the lower-level geodesy service directly: Gauss-Krüger forward and inverse,
 * geodetic–spatial conversion, zone-number handling and the two least-squares models. Fixtures
 * reuse IxraTixAppImplTest's helpers. Tolerances match what each step can hold: about a centimetre
 * for projected metres, and 1e-8 to 1e-9 degrees for round trips.
 */
package com.ixratix.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.EllipsoidParameter;
import com.ixratix.bean.ParameterFourModel;
import com.ixratix.bean.ParameterSeven;
import com.ixratix.bean.ParameterSevenModel;
import com.ixratix.service.IIxraTixBase;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Projection, fit and zone rules of IIxraTixBase alone. Expected projection values come from an
 * independent Krueger n-series computation, not from the formulas under test.
 */
class IxraTixBaseImplTest {

	private final IIxraTixBase base = new IxraTixBaseImpl();
	private final EllipsoidParameter ep_80 = IxraTixAppImplTest.ellipsoid(6378140, 0.0033528131778969143);

	@Test
	void gaussKruegerForwardAndInverse() {
		BaseCoordinate pla = base.GeoToPla(new BaseCoordinate(113.5, 23), ep_80, 114);
		assertEquals(448738.253, pla.getX(), 0.01);
		assertEquals(2544626.161, pla.getY(), 0.01);
		// The inverse must return the input to within 1e-8 degrees, about a millimetre on the
		// ground.
		BaseCoordinate geo = base.PlaToGeo(pla, ep_80, 114);
		assertEquals(113.5, geo.getX(), 1e-8);
		assertEquals(23, geo.getY(), 1e-8);
	}

	@Test
	void geodeticToSpatialAndBackWithPlaneComposites() {
		EllipsoidParameter ep_84 = IxraTixAppImplTest.ellipsoid(6378137, 0.0033528106647474805);
		BaseCoordinate spa = base.GeoToSpa(new BaseCoordinate(113.5, 23, 100), ep_84);
		assertEquals(-2342332.043, spa.getX(), 0.001);
		assertEquals(5386994.893, spa.getY(), 0.001);
		assertEquals(2476758.403, spa.getZ(), 0.001);
		BaseCoordinate geo = base.SpaToGeo(spa, ep_84);
		assertEquals(113.5, geo.getX(), 1e-9);
		assertEquals(23, geo.getY(), 1e-9);
		assertEquals(100, geo.getZ(), 1e-4);

		BaseCoordinate pla = base.SpaToPla(spa, ep_84, 114);
		// The composite plane-to-spatial conversions are checked only by round trip, to within a
		// millimetre.
		BaseCoordinate back = base.PlaToSpa(pla, ep_84, 114);
		assertEquals(spa.getX(), back.getX(), 0.001);
		assertEquals(spa.getY(), back.getY(), 0.001);
		assertEquals(spa.getZ(), back.getZ(), 0.001);
	}

	@Test
	void zoneNumberIsReadRemovedAndAdded() {
		BaseCoordinate pla = new BaseCoordinate(38512345.5, 2553912.5);
		int projNo = base.CalcuteProjNo(pla);
		assertEquals(38, projNo);
		// The zone is the part of x above the six-digit easting, so 38512345.5 gives zone 38 and
		// easting 512345.5.
		assertEquals(512345.5, base.deleteProjNo(pla, projNo).getX());
		// This shows that deleteProjNo changes pla in place: afterwards the same object reads zone
		// 0, and addProjNo restores 38512345.5.
		assertEquals(0, base.CalcuteProjNo(pla));
		assertEquals(38512345.5, base.addProjNo(pla, projNo).getX());
	}

	@Test
	void zoneExchangeKeepsTheLongitude() {
		BaseCoordinate pla_114 = base.GeoToPla(new BaseCoordinate(113.5, 23), ep_80, 114);
		// The same point is re-projected from central meridian 114 to 111. It lies 2.5° east of
		// 111 instead of 0.5° west of 114, hence the much larger easting.
		BaseCoordinate pla_111 = base.zoneExchange(pla_114, ep_80, 114, 111);
		assertEquals(756363.359, pla_111.getX(), 0.01);
		assertEquals(2546725.062, pla_111.getY(), 0.01);
	}

	@Test
	void fourParameterModelGivesVarianceSharedOverThePairs() {
		List<CoincidentPoint> pairs = IxraTixAppImplTest.fourPairs();
		// Half a metre added to one target makes the residuals nonzero, so D2 must be positive.
		pairs.get(2).getCoor_2().setX(pairs.get(2).getCoor_2().getX() + 0.5);
		ParameterFourModel model = base.CalcuteParameterFourModel(pairs);

		assertEquals(500, model.getParameterFour().getDX(), 1);
		assertEquals(0.9999, model.getParameterFour().getA(), 1e-4);
		assertTrue(model.getD2() > 0);
		double sum = 0;
		double vtv = 0;
		for (CoincidentPoint pair : pairs) {
			sum += pair.getD2();
			double v = base.CalcuteError(pair.getCoor_2(), base.Pla_1ToPla_2(pair.getCoor_1(), model.getParameterFour()));
			vtv += v * v;
		}
		// The model's D2 equals the sum of the per-pair D2 values, so each pair holds its share of
		// the total.
		assertEquals(model.getD2(), sum, 1e-12);
		// Redundancy of 4 pairs and 4 unknowns: 2n - 4 = 4.
		assertEquals(vtv / 4, model.getD2(), 1e-9);
	}

	@Test
	void sevenParameterModelGivesVarianceOnSpatialCopies() {
		EllipsoidParameter ep_84 = IxraTixAppImplTest.ellipsoid(6378137, 0.0033528106647474805);
		List<CoincidentPoint> pairs = IxraTixAppImplTest.sevenPairs(ep_84);
		// Half a metre added to one spatial target. Scale and rotation must still agree with SEVEN
		// to within 1e-7.
		pairs.get(1).getCoor_2().setX(pairs.get(1).getCoor_2().getX() + 0.5);
		ParameterSevenModel model = base.CalcuteParameterSevenModel(pairs, 0, 0, ep_84, ep_84, "geo", "spa");

		ParameterSeven seven = model.getParameterSeven();
		assertEquals(IxraTixAppImplTest.SEVEN.getM(), seven.getM(), 1e-7);
		assertEquals(IxraTixAppImplTest.SEVEN.getWZ(), seven.getWZ(), 1e-7);
		List<CoincidentPoint> spaPairs = model.getCoincidentPoint();
		// With "geo" and "spa" as the kinds, the model's pair list holds spatial copies: its first
		// source X equals GeoToSpa of the original geodetic point.
		assertEquals(base.GeoToSpa(pairs.get(0).getCoor_1(), ep_84).getX(), spaPairs.get(0).getCoor_1().getX(), 1e-6);
		assertTrue(model.getD2() > 0);
		double sum = 0;
		for (CoincidentPoint pair : spaPairs) {
			sum += pair.getD2();
		}
		// As in the four-parameter case, D2 is the sum of the per-pair values, here taken over the
		// spatial copies.
		assertEquals(model.getD2(), sum, 1e-9);
	}
}
