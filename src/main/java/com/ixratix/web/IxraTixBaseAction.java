/*
 * Builds a least-squares fit on plain double[][] matrices. newB2/newL2 and newB3/newL3 turn an
 * inclusive index slice of pairs into a design matrix B and an observation column L. trans, multi,
 * inv, add and kmulti combine these for the normal-equation solution X = inv(BᵀB)·BᵀL.
 * setParameterFour and setParameterSeven then read the rows of X in B's column order. MinLast and
 * isContain handle grid cells and ranges.
 */
package com.ixratix.web;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterSeven;
import com.ixratix.bean.SpaceRange;

import java.util.List;

/**
 * Static helpers of IxraTixBaseImpl: grid ranges, the design matrices of the four- and
 * seven-parameter models, and the matrix operations of the least-squares fit.
 */
public class IxraTixBaseAction
{
	/**
	 * 不大于v的s的最大整数倍（格网起点）
	 */
	public static double MinLast(double v, double s)
	{
		// Example: v = 1150 and s = 1000 give floor(1.15)·1000 = 1000. For v = -50 the result is
		// -1000, because floor rounds toward negative infinity. An s of zero gives NaN.
		return Math.floor(v / s) * s;
	}
	
	/**
	 * 点是否位于范围内（含边界）
	 */
	public static boolean isContain(SpaceRange range, BaseCoordinate coor)
	{
		// Both bounds are inclusive, so a point on a shared edge lies in both neighbouring ranges.
		return coor.getX() >= range.getMinX() && coor.getX() <= range.getMaxX()
				&& coor.getY() >= range.getMinY() && coor.getY() <= range.getMaxY();
	}
	
	/**
	 * 四参数B矩阵（第start至end对同名点，每对两行）：x2 = dX + a*x1 - b*y1，y2 = dY + b*x1 + a*y1
	 */
	public static double[][] newB2(int start, int end, List<CoincidentPoint> coincidentPoint)
	{
		// start and end are inclusive list indices. end = start - 1 gives an empty matrix, and a
		// smaller end gives a negative size and NegativeArraySizeException.
		double[][] B = new double[2 * (end - start + 1)][];
		for(int i = start; i <= end; i ++)
		{
			BaseCoordinate coor_1 = coincidentPoint.get(i).getCoor_1();
			// Row 2k is the x equation and row 2k+1 the y equation of the same pair, so the rows
			// line up with newL2's rows for the same start and end. The fit depends on that
			// alignment.
			B[2 * (i - start)] = new double[] {1, 0, coor_1.getX(), -coor_1.getY()};
			B[2 * (i - start) + 1] = new double[] {0, 1, coor_1.getY(), coor_1.getX()};
		}
		return B;
	}
	
	/**
	 * 四参数L矩阵（第start至end对同名点的x2、y2）
	 */
	public static double[][] newL2(int start, int end, List<CoincidentPoint> coincidentPoint)
	{
		double[][] L = new double[2 * (end - start + 1)][];
		for(int i = start; i <= end; i ++)
		{
			BaseCoordinate coor_2 = coincidentPoint.get(i).getCoor_2();
			L[2 * (i - start)] = new double[] {coor_2.getX()};
			L[2 * (i - start) + 1] = new double[] {coor_2.getY()};
		}
		return L;
	}
	
	/**
	 * 七参数B矩阵（每对三行），与Spa_1ToSpa_2的模型一致，未知数为[dX dY dZ m wX wY wZ]
	 */
	public static double[][] newB3(int start, int end, List<CoincidentPoint> coincidentPoint)
	{
		double[][] B = new double[3 * (end - start + 1)][];
		for(int i = start; i <= end; i ++)
		{
			BaseCoordinate coor_1 = coincidentPoint.get(i).getCoor_1();
			double X = coor_1.getX();
			double Y = coor_1.getY();
			double Z = coor_1.getZ();
			// Three rows per point. The scale column carries the source coordinate itself, so m is
			// the full scale near 1, not an offset from 1. The rotation columns carry linear cross
			// terms, so the model treats the rotations as small angles.
			B[3 * (i - start)] = new double[] {1, 0, 0, X, 0, -Z, Y};
			B[3 * (i - start) + 1] = new double[] {0, 1, 0, Y, Z, 0, -X};
			B[3 * (i - start) + 2] = new double[] {0, 0, 1, Z, -Y, X, 0};
		}
		return B;
	}
	
	/**
	 * 七参数L矩阵（第start至end对同名点的X2、Y2、Z2）
	 */
	public static double[][] newL3(int start, int end, List<CoincidentPoint> coincidentPoint)
	{
		double[][] L = new double[3 * (end - start + 1)][];
		for(int i = start; i <= end; i ++)
		{
			BaseCoordinate coor_2 = coincidentPoint.get(i).getCoor_2();
			L[3 * (i - start)] = new double[] {coor_2.getX()};
			L[3 * (i - start) + 1] = new double[] {coor_2.getY()};
			L[3 * (i - start) + 2] = new double[] {coor_2.getZ()};
		}
		return L;
	}
	
	/**
	 * 矩阵转置
	 */
	public static double[][] trans(double[][] A)
	{
		// A must be non-empty and rectangular, because A[0] alone sets the column count.
		double[][] T = new double[A[0].length][A.length];
		for(int i = 0; i < A.length; i ++)
		{
			for(int j = 0; j < A[0].length; j ++)
			{
				T[j][i] = A[i][j];
			}
		}
		return T;
	}
	
	/**
	 * 矩阵相乘
	 */
	public static double[][] multi(double[][] A, double[][] B)
	{
		// The inner dimension is taken from B.length, so A needs at least that many columns. C
		// starts at zero, which the += accumulation relies on.
		double[][] C = new double[A.length][B[0].length];
		for(int i = 0; i < A.length; i ++)
		{
			for(int j = 0; j < B[0].length; j ++)
			{
				for(int k = 0; k < B.length; k ++)
				{
					C[i][j] += A[i][k] * B[k][j];
				}
			}
		}
		return C;
	}
	
	/**
	 * 方阵求逆（高斯-约当消元，列主元）
	 */
	public static double[][] inv(double[][] A)
	{
		int n = A.length;
		double[][] M = new double[n][2 * n];
		for(int i = 0; i < n; i ++)
		{
			System.arraycopy(A[i], 0, M[i], 0, n);
			M[i][n + i] = 1;
		}
		for(int c = 0; c < n; c ++)
		{
			// Partial pivoting: the row with the largest absolute value in column c, at or below
			// the diagonal, is swapped into row c. This avoids dividing by a small pivot when a
			// larger one exists.
			int p = c;
			for(int r = c + 1; r < n; r ++)
			{
				if(Math.abs(M[r][c]) > Math.abs(M[p][c]))
				{
					p = r;
				}
			}
			double[] row = M[p];
			M[p] = M[c];
			M[c] = row;
			// If A is singular, the pivot is zero here, and the division fills the row with
			// Infinity or NaN instead of throwing.
			double pivot = M[c][c];
			for(int j = 0; j < 2 * n; j ++)
			{
				M[c][j] /= pivot;
			}
			for(int r = 0; r < n; r ++)
			{
				// Every other row, above and below, is cleared in column c. After the last column
				// the left half is the identity, with no back-substitution needed.
				double k = M[r][c];
				if(r != c && k != 0)
				{
					for(int j = 0; j < 2 * n; j ++)
					{
						M[r][j] -= k * M[c][j];
					}
				}
			}
		}
		double[][] I = new double[n][n];
		for(int i = 0; i < n; i ++)
		{
			System.arraycopy(M[i], n, I[i], 0, n);
		}
		return I;
	}
	
	/**
	 * 矩阵相加
	 */
	public static double[][] add(double[][] A, double[][] B)
	{
		// The shape comes from A, so B must be at least as large.
		double[][] C = new double[A.length][A[0].length];
		for(int i = 0; i < A.length; i ++)
		{
			for(int j = 0; j < A[0].length; j ++)
			{
				C[i][j] = A[i][j] + B[i][j];
			}
		}
		return C;
	}
	
	/**
	 * 数乘矩阵
	 */
	public static double[][] kmulti(double k, double[][] A)
	{
		double[][] C = new double[A.length][A[0].length];
		for(int i = 0; i < A.length; i ++)
		{
			for(int j = 0; j < A[0].length; j ++)
			{
				C[i][j] = k * A[i][j];
			}
		}
		return C;
	}
	
	/**
	 * X矩阵[dX dY a b]转四参数
	 */
	public static ParameterFour setParameterFour(double[][] X)
	{
		ParameterFour parameter = new ParameterFour();
		// Rows are read in B's column order [dX dY a b]. X needs at least four rows, and only
		// column 0 is used.
		parameter.setDX(X[0][0]);
		parameter.setDY(X[1][0]);
		parameter.setA(X[2][0]);
		parameter.setB(X[3][0]);
		return parameter;
	}
	
	/**
	 * X矩阵[dX dY dZ m wX wY wZ]转七参数
	 */
	public static ParameterSeven setParameterSeven(double[][] X)
	{
		ParameterSeven parameter = new ParameterSeven();
		// Seven rows in newB3's column order. The scale goes to m as-is, consistent with m being
		// the full scale.
		parameter.setDX(X[0][0]);
		parameter.setDY(X[1][0]);
		parameter.setDZ(X[2][0]);
		parameter.setM(X[3][0]);
		parameter.setWX(X[4][0]);
		parameter.setWY(X[5][0]);
		parameter.setWZ(X[6][0]);
		return parameter;
	}
}
