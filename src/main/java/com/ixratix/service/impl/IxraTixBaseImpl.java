package com.ixratix.service.impl;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.EllipsoidParameter;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterFourModel;
import com.ixratix.bean.ParameterSeven;
import com.ixratix.bean.ParameterSevenModel;
import com.ixratix.bean.SpaceRange;
import com.ixratix.service.IIxraTixBase;
import com.ixratix.web.IxraTixBaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements planar four-parameter fits, spatial seven-parameter fits and Gauss
 * projection formulas. Angles enter and leave in degrees and are converted with iPI internally.
 */
public class IxraTixBaseImpl implements IIxraTixBase
{
	private static double PI = 3.14159265358979324d;//圆周率
	/**
	 * This is the degrees-to-radians factor. For example, 90 * iPI ≈ 1.5708.
	 */
	private static double iPI = PI / 180.0;//弧度
	
	/**
	 * 不进行检校，直接根据四参数从一个平面直角坐标系转换到另一个平面直角坐标系
	 * @param coor_1 平面直角坐标系1坐标
	 * @param parameter 计算得到的四参数模型
	 * @return 转换得到的平面直角坐标系2坐标
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, ParameterFour parameter)
	{
		//父类函数，直接调用
		BaseCoordinate coor_2 = Pla_1ToPla_2(coor_1, parameter);
		return coor_2;
	}
	
	/**
	 * 根据同名点求定四参数，并由此将一个平面直角坐标系转换到另一个平面直角坐标系
	 * @param coor_1 平面直角坐标系1坐标
	 * @param coincidentPoint 四参数计算模型（已包含同名点信息）
	 * @return 转换得到的平面直角坐标系2坐标
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, List<CoincidentPoint> coincidentPoint)
	{
		//父类函数
		BaseCoordinate coor_2 = new BaseCoordinate();
		// A null or single-point list returns a default BaseCoordinate, not null. Four unknowns
		// need at least 2 pairs, at 2 equations each.
		if(coincidentPoint != null && coincidentPoint.size() >= 2)
		{
			//1.针对选取的模型计算四参数，至少需要2个点
			ParameterFour parameter = CalcuteParameterFour(coincidentPoint);
			
			//2.根据所求四参数计算新坐标
			coor_2 = Pla_1ToPla_2(coor_1, parameter);
		}
		return coor_2;
	}
	
	/**
	 * 根据同名点求定四参数，并由此将一个平面直角坐标系转换到另一个平面直角坐标系
	 * @param coor_1 平面直角坐标系1坐标
	 * @param coincidentPoint 四参数计算模型（已包含同名点信息）
	 * 已设置M*N格网（边长为s），i,j表示格网编号，(i,j)定义为从此格网的右上角沿顺时针递增
	 * @return 转换得到的平面直角坐标系2坐标
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, List<CoincidentPoint> coincidentPoint, double s)//s为轴线间距，即格网（区域）长、宽
	{
		//父类函数
		BaseCoordinate coor_2 = new BaseCoordinate();
		if(coincidentPoint != null && coincidentPoint.size() >= 2)
		{
			//这里分区计算暂时不考虑区域边界权重问题，无论该点位于哪个区域，始终用同一个模型（势必会产生一定的误差，后期可以考虑按比例分配四参数模型）
			
			//1.求出所有点X、Y最大、最小值，设置区域范围（注意：有可能会有单独的点，按(宽、长)=s存在区域范围之外，因针对每个单独的点，还需计算其四参数模型，故距离此点超过s/2且与原点位于一个区域间的其他点的四参数需考虑）
			CoincidentPoint cpR = coincidentPoint.get(0);
			BaseCoordinate coor_R = cpR.getCoor_1();
			double minX = coor_R.getX();//平面直角坐标系1中坐标X最小值
			double minY = coor_R.getY();//平面直角坐标系1中坐标Y最小值
			double maxX = coor_R.getX();//平面直角坐标系1中坐标X最大值
			double maxY = coor_R.getY();//平面直角坐标系1中坐标Y最大值
			for(int i = 0; i < coincidentPoint.size(); i ++)
			{
				cpR = coincidentPoint.get(i);
				coor_R = cpR.getCoor_1();
				if(coor_R.getX() >= maxX)
				{
					maxX = coor_R.getX();
				}
				if(coor_R.getY() >= maxY)
				{
					maxY = coor_R.getY();
				}
				if(coor_R.getX() <= minX)
				{
					minX = coor_R.getX();
				}
				if(coor_R.getY() <= minY)
				{
					minY = coor_R.getY();
				}
			}
			//在第一个模型中记录全部同名点信息
			List<ParameterFourModel> parameterFourModelList = new ArrayList<ParameterFourModel>();//记录每个区域（格网）的同名点信息（四参数模型），第0个记录全部的
			//总区域的同名点信息
			double startX = IxraTixBaseAction.MinLast(minX, s);
			double endX = IxraTixBaseAction.MinLast(maxX, s) + s;
			double startY = IxraTixBaseAction.MinLast(minY, s);
			double endY = IxraTixBaseAction.MinLast(maxY, s) + s;
			ParameterFourModel wholeModel = new ParameterFourModel();
			SpaceRange wholeRange = new SpaceRange(startX, startY, endX, endY);
			wholeModel.setCoincidentPoint(coincidentPoint);
			wholeModel.setRange(wholeRange);
			// Index 0 always holds the whole-area model with every point. Cell models start at
			// index 1, which is why the assignment and search loops begin at 1.
			parameterFourModelList.add(wholeModel);
			//按顺时针从左上角开始划分格网
			double xSide = maxX - minX;
			double ySide = maxY - minY;
			// For example, xSide = 250 and s = 100 give floor(2.5) + 1 = 3 columns. The +1 covers
			// the remainder, so the last cell can extend past maxX.
			int xNum = (int)Math.floor(xSide / s) + 1;//区域个数：最后一个区域并不一定为s*s的正方形
			int yNum = (int)Math.floor(ySide / s) + 1;//区域个数：最后一个区域并不一定为s*s的正方形
			// Cells are appended with X outer and Y inner, so cell (i, j) sits at list index 1 + i
			// * yNum + j.
			for(int i = 0; i < xNum; i ++)
			{
				for(int j = 0; j < yNum; j ++)
				{
					//当前格网
					double X1 = startX + i * s;
					double Y1 = startY + j * s;
					double X2 = startX + (i + 1) * s;
					double Y2 = startY + (j + 1) * s;
					
					SpaceRange cellRange = new SpaceRange(X1, Y1, X2, Y2);
					ParameterFourModel cellModel = new ParameterFourModel();
					cellModel.setRange(cellRange);
					parameterFourModelList.add(cellModel);
				}
			}
			
			//2.按区域范围分区，并记录其同名点信息（包含平面直角坐标系1中坐标X、Y值，平面直角坐标系2中坐标X、Y值）
			for(int n = 0; n < coincidentPoint.size(); n ++)
			{
				CoincidentPoint cpn = coincidentPoint.get(n);
				BaseCoordinate coor_n = cpn.getCoor_1();
				// Each point is placed into the first cell whose range contains it, then the loop
				// breaks. A point on a shared edge is therefore stored in at most one cell, the
				// one with the lower index.
				for(int i = 1; i < parameterFourModelList.size(); i ++)
				{
					ParameterFourModel candidateModel = parameterFourModelList.get(i);
					if(IxraTixBaseAction.isContain(candidateModel.getRange(), coor_n))
					{
						// Cell point lists are created only when the first point arrives. Cells
						// that receive no point keep a null list.
						List<CoincidentPoint> coincidentPointi = new ArrayList<CoincidentPoint>();
						if(candidateModel.getCoincidentPoint() != null)
						{
							coincidentPointi = candidateModel.getCoincidentPoint();
						}
						coincidentPointi.add(cpn);
						candidateModel.setCoincidentPoint(coincidentPointi);
						candidateModel.setParameterFour(CalcuteParameterFour(coincidentPointi));
						break;
					}
				}
			}
			
			//3.寻找距离计算点最近且已有四参数的模型，使用该模型用于计算坐标
			//未找到时使用模型0（所有的同名点信息）
			ParameterFourModel parameterFourModel = parameterFourModelList.get(0);
			//按从最里层到最外层的顺序搜索
			for(int i = 0; i < Math.max(xNum, yNum); i ++)//圈数（0，1，2，3，……）
			{
				// This flag carries a hit out of the probe loop, the j loop and the ring loop, so
				// the first match found is the one used.
				boolean breaki = false;
				for(int j = 0; j <= 2 * i; j ++)
				{
					if(j % 2 == 0)//偶数，向上偏移
					{
						BaseCoordinate newCoor = new BaseCoordinate(coor_1.getX() + i * s, coor_1.getY() + (j / 2) * s);
						for(int n = 1; n < parameterFourModelList.size(); n ++)
						{
							ParameterFourModel candidateModel = parameterFourModelList.get(n);
							if(IxraTixBaseAction.isContain(candidateModel.getRange(), newCoor) && candidateModel.getParameterFour()!= null)
							{
								//找到
								parameterFourModel = candidateModel;
								breaki = true;
								break;
							}							
						}
						if(breaki)
						{
							break;
						}
						
						// The same object is moved to the mirrored probe position rather than
						// allocating a new one.
						newCoor.setX(coor_1.getX() - i * s);
						newCoor.setY(coor_1.getY() + (j / 2) * s);
						for(int n = 1; n < parameterFourModelList.size(); n ++)
						{
							ParameterFourModel candidateModel = parameterFourModelList.get(n);
							if(IxraTixBaseAction.isContain(candidateModel.getRange(), newCoor) && candidateModel.getParameterFour()!= null)
							{
								//找到
								parameterFourModel = candidateModel;
								breaki = true;
								break;
							}						
						}
						if(breaki)
						{
							break;
						}
					}
					else//奇数，向下偏移
					{
						// j is an int, so j / 2 already truncates. For example, j = 3 gives an
						// offset of 1 * s, the same as j = 2 on the even side.
						BaseCoordinate newCoor = new BaseCoordinate(coor_1.getX() - i * s, coor_1.getY() - Math.floor(j / 2) * s);
						for(int n = 1; n < parameterFourModelList.size(); n ++)
						{
							ParameterFourModel candidateModel = parameterFourModelList.get(n);
							if(IxraTixBaseAction.isContain(candidateModel.getRange(), newCoor) && candidateModel.getParameterFour()!= null)
							{
								//找到
								parameterFourModel = candidateModel;
								breaki = true;
								break;
							}						
						}
						if(breaki)
						{
							break;
						}
						
						newCoor.setX(coor_1.getX() + i * s);
						newCoor.setY(coor_1.getY() - Math.floor(j / 2) * s);
						for(int n = 1; n < parameterFourModelList.size(); n ++)
						{
							ParameterFourModel candidateModel = parameterFourModelList.get(n);
							if(IxraTixBaseAction.isContain(candidateModel.getRange(), newCoor) && candidateModel.getParameterFour()!= null)
							{
								//找到
								parameterFourModel = candidateModel;
								breaki = true;
								break;
							}						
						}
						if(breaki)
						{
							break;
						}
					}
				}
				if(breaki)
				{
					break;
				}
			}
			
			//4.根据所选模型的同名点计算新坐标
			coor_2 = CS_1ToCS_2(coor_1, parameterFourModel.getCoincidentPoint());
		}
		return coor_2;
	}
	
	/**
	 * 根据七参数，将一个平面直角坐标系<->地理坐标系<->空间直角坐标系转换到另一个平面直角坐标系<->地理坐标系<->空间直角坐标系 
	 * <p>其中 "pla"指平面直角坐标系，"geo"指地理坐标系，"spa"指空间直角坐标系</p>
	 * @param coor_1 平面直角坐标系1<->地理坐标系<->空间直角坐标系1坐标
	 * @param parameter 七参数计算模型
	 * @param L_1 平面直角坐标系1所在投影带的中央子午线
	 * @param L_2 平面直角坐标系2所在投影带的中央子午线
	 * @param ep_1 坐标系1的椭球参数
	 * @param ep_2 坐标系2的椭球参数
	 * @param type_1 参照系1的类型（"pla"为平面直角坐标系，"geo"为地理坐标系，"spa"为空间直角坐标系）
	 * @param type_2 参照系2的类型（"pla"为平面直角坐标系，"geo"为地理坐标系，"spa"为空间直角坐标系）
	 * @return 转换得到的平面直角坐标系2<->地理坐标系<->空间直角坐标系2坐标
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, ParameterSeven parameter, double L_1, double L_2, EllipsoidParameter ep_1, EllipsoidParameter ep_2, String type_1, String type_2)
	{
		//父类函数，直接调用
		BaseCoordinate coor_2 = new BaseCoordinate();
		
		//将点化算到空间直角坐标系中
		BaseCoordinate spa_1 = new BaseCoordinate();
		// The type strings are compared exactly and case-sensitively. Any other value leaves spa_1
		// as a default BaseCoordinate, and an unknown type_2 returns an empty coor_2.
		if("pla".equals(type_1))//平面直角坐标系1
		{
			//平面直角坐标系1->地理坐标系1
			BaseCoordinate pla_1 = coor_1;
			// deleteProjNo changes coor_1 itself, so the caller's X loses its zone prefix. For
			// example, X = 38512345.6 gives zone 38 and X becomes 512345.6. An X below 1000000
			// gives zone 0 and stays as it is.
			pla_1 = deleteProjNo(pla_1, CalcuteProjNo(pla_1));//如果坐标含有带号，应删除
			BaseCoordinate geo_1 = PlaToGeo(pla_1, ep_1, L_1);
			//地理坐标系1->空间直角坐标系1
			spa_1 = GeoToSpa(geo_1, ep_1);
		}
		else if("geo".equals(type_1))//地理坐标系1
		{
			//地理坐标系1->空间直角坐标系1
			BaseCoordinate geo_1 = coor_1;
			spa_1 = GeoToSpa(geo_1, ep_1);
		}
		else if("spa".equals(type_1))//空间直角坐标系1
		{
			spa_1 = coor_1;
		}
		
		//转换
		BaseCoordinate spa_2 = Spa_1ToSpa_2(spa_1, parameter);
		
		
		//将点化算到目标坐标系2中
		if("pla".equals(type_2))//平面直角坐标系2
		{
			//空间直角坐标系2->地理坐标系2
			//地理坐标系2->平面直角坐标系2
			coor_2 = SpaToPla(spa_2, ep_2, L_2);
		}
		else if("geo".equals(type_2))//地理坐标系2
		{
			//空间直角坐标系2->地理坐标系2
			coor_2 = SpaToGeo(spa_2, ep_2);
		}
		else if("spa".equals(type_2))//空间直角坐标系2
		{
			coor_2 = spa_2;
		}
		
		return coor_2;
	}
	
	/**
	 * 根据同名点求定七参数，并由此将一个平面直角坐标系<->地理坐标系<->空间直角坐标系转换到另一个平面直角坐标系<->地理坐标系<->空间直角坐标系
	 * <p>其中 "pla"指平面直角坐标系，"geo"指地理坐标系，"spa"指空间直角坐标系</p>
	 * @param coor_1 平面直角坐标系1<->地理坐标系<->空间直角坐标系1坐标
	 * @param coincidentPoint 同名点列表，同名点包含平面直角坐标系1<->地理坐标系<->空间直角坐标系1中坐标和平面直角坐标系2<->地理坐标系<->空间直角坐标系2中坐标
	 * @param L_1 平面直角坐标系1所在投影带的中央子午线
	 * @param L_2 平面直角坐标系2所在投影带的中央子午线
	 * @param ep_1 坐标系1的椭球参数
	 * @param ep_2 坐标系2的椭球参数
	 * @param type_1 参照系1的类型（"pla"为平面直角坐标系，"geo"为地理坐标系，"spa"为空间直角坐标系）
	 * @param type_2 参照系2的类型（"pla"为平面直角坐标系，"geo"为地理坐标系，"spa"为空间直角坐标系）
	 * @return 转换得到的平面直角坐标系2<->地理坐标系<->空间直角坐标系2坐标
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, List<CoincidentPoint> coincidentPoint, double L_1, double L_2, EllipsoidParameter ep_1, EllipsoidParameter ep_2, String type_1, String type_2)
	{
		//父类函数
		BaseCoordinate coor_2 = new BaseCoordinate();
		
		//1.根据同名点求定七参数
		ParameterSeven parameter = CalcuteParameterSeven(coincidentPoint, L_1, L_2, ep_1, ep_2, type_1, type_2);
		
		//2.根据所求七参数计算新坐标
		coor_2 = CS_1ToCS_2(coor_1,parameter, L_1, L_2, ep_1, ep_2, type_1, type_2);
		
		return coor_2;
	}
	
	/**
	 * 计算两点间的平面距离误差
	 * @param coor_1 坐标1
	 * @param coor_2 坐标2
	 * @return 其间绝对误差
	 */
	public double CalcuteError(BaseCoordinate coor_1, BaseCoordinate coor_2)
	{
		//父类函数
		double X_1 = coor_1.getX();
		double Y_1 = coor_1.getY();
		double X_2 = coor_2.getX();
		double Y_2 = coor_2.getY();
		
		// This is the planar Euclidean distance, and Z is ignored. For example, (0, 0) and (3, 4)
		// give 5.
		double M = Math.sqrt((X_1 - X_2) * (X_1 - X_2) + (Y_1 - Y_2) * (Y_1 - Y_2));
		
		return M;
	}
	
	/**
	 * 根据多对同名点求定四参数
	 * @param coincidentPoint 同名点列表，同名点包含平面直角坐标系1中坐标和平面直角坐标系2中坐标
	 * @return 四参数
	 */
	public ParameterFour CalcuteParameterFour(List<CoincidentPoint> coincidentPoint)
	{
		//父类函数
		ParameterFour parameter = null;
		// The least-squares normal equations give X = (B^T B)^-1 B^T L. Two pairs give 4 equations
		// for 4 unknowns, the minimum. Fewer pairs return null, which Pla_1ToPla_2 cannot accept.
		if(coincidentPoint != null && coincidentPoint.size() >= 2)
		{
			//模型公式；[dX dY a b] = (B^TB)^(-1)B^TL
			
			int n = coincidentPoint.size();
			//1.获取B矩阵、L矩阵
			double[][] B = IxraTixBaseAction.newB2(0, n - 1, coincidentPoint);
			double[][] L = IxraTixBaseAction.newL2(0, n - 1, coincidentPoint);
			
			//2.计算4参数（X矩阵，即：[dX dY a b]）
			double[][] BT = IxraTixBaseAction.trans(B);
			double[][] BTB = IxraTixBaseAction.multi(BT, B);
			double[][] BTB_1 = IxraTixBaseAction.inv(BTB);
			double[][] BTL = IxraTixBaseAction.multi(BT, L);
			//X = (B^TB)^(-1)B^TL
			double[][] X = IxraTixBaseAction.multi(BTB_1, BTL);
			
			parameter = IxraTixBaseAction.setParameterFour(X);
		}
		
		return parameter;
	}
	
	/**
	 * 根据多对同名点求定四参数和同名点精度，求出单位权方差
	 * @param coincidentPoint 同名点列表，同名点包含平面直角坐标系1中坐标和平面直角坐标系2中坐标
	 * @return 四参数、每对同名点精度（含有同名点信息）、单位权方差的模型
	 */
	public ParameterFourModel CalcuteParameterFourModel(List<CoincidentPoint> coincidentPoint)
	{
		//父类函数
		ParameterFourModel parameterFourModel = null;
		if(coincidentPoint != null && coincidentPoint.size() >= 2)
		{
			parameterFourModel = new ParameterFourModel();
			//模型公式；[dX dY a b] = (B^TB)^(-1)B^TL
			
			int n = coincidentPoint.size();
			//1.获取B矩阵、L矩阵
			double[][] B = IxraTixBaseAction.newB2(0, n - 1, coincidentPoint);
			double[][] L = IxraTixBaseAction.newL2(0, n - 1, coincidentPoint);
			
			//2.计算4参数（X矩阵，即：[dX dY a b]）
			double[][] BT = IxraTixBaseAction.trans(B);
			double[][] BTB = IxraTixBaseAction.multi(BT, B);
			double[][] BTB_1 = IxraTixBaseAction.inv(BTB);
			double[][] BTL = IxraTixBaseAction.multi(BT, L);
			//X = (B^TB)^(-1)B^TL
			double[][] X = IxraTixBaseAction.multi(BTB_1, BTL);
			
			ParameterFour parameter = IxraTixBaseAction.setParameterFour(X);
			
			//3.计算内符合精度，求解单位权方差
			//3.1 单位权方差 D^2 = VTV/(2n - 4)（其中n是同名点个数，2n是平差观测值个数）
			//V = L - B * X
			//VTV = V^T * V，得到1 * 1矩阵，取其唯一元素
			double[][] BX = IxraTixBaseAction.multi(B, X);
			// V = L - B X is built as (-1 * BX) + L, because only add and kmulti are used here.
			double[][] V = IxraTixBaseAction.add(IxraTixBaseAction.kmulti(-1, BX), L);
			double[][] VT = IxraTixBaseAction.trans(V);
			double[][] D1 = IxraTixBaseAction.multi(VT, V);
			double D2 = D1[0][0] / (2 * n - 4);//单位权方差
			parameterFourModel.setParameterFour(parameter);
			parameterFourModel.setD2(D2);
			//3.2 计算每一个点的精度，装入输入的列表中
			for(int i = 0; i < n; i ++)
			{
				double[][] Bi = IxraTixBaseAction.newB2(i, i, coincidentPoint);
				double[][] Li = IxraTixBaseAction.newL2(i, i, coincidentPoint);
				//Vi = Li - Bi * X
				double[][] BiX = IxraTixBaseAction.multi(Bi, X);
				double[][] Vi = IxraTixBaseAction.add(IxraTixBaseAction.kmulti(-1, BiX), Li);
				double[][] ViT = IxraTixBaseAction.trans(Vi);
				double[][] Di = IxraTixBaseAction.multi(ViT, Vi);
				
				//dispersion = ViT * Vi/(2 * n - 4)
				double Di2 = Di[0][0] / (2 * n - 4);
				
				CoincidentPoint coincidentPointItem = coincidentPoint.get(i);
				// The per-point variance is written into the caller's CoincidentPoint objects. The
				// set call stores the same object back, so the input list is changed.
				coincidentPointItem.setD2(Di2);
				coincidentPoint.set(i, coincidentPointItem);
			}
			parameterFourModel.setCoincidentPoint(coincidentPoint);
		}
		
		return parameterFourModel;
	}
	
	/**
	 * 根据多对同名点求定七参数
	 * @param coincidentPoint 同名点列表，同名点包含平面直角坐标系1<->地理坐标系<->空间直角坐标系1中坐标和平面直角坐标系2<->地理坐标系<->空间直角坐标系2中坐标
	 * @param L_1 平面直角坐标系1所在投影带的中央子午线
	 * @param L_2 平面直角坐标系2所在投影带的中央子午线
	 * @param ep_1 坐标系1的椭球参数
	 * @param ep_2 坐标系2的椭球参数
	 * @param type_1 参照系1的类型（"pla"为平面直角坐标系，"geo"为地理坐标系，"spa"为空间直角坐标系）
	 * @param type_2 参照系2的类型（"pla"为平面直角坐标系，"geo"为地理坐标系，"spa"为空间直角坐标系）
	 * @return 七参数
	 */
	public ParameterSeven CalcuteParameterSeven(List<CoincidentPoint> coincidentPoint, double L_1, double L_2, EllipsoidParameter ep_1, EllipsoidParameter ep_2, String type_1, String type_2)
	{
		//父类函数
		ParameterSeven parameter = null;	
		// Seven unknowns need at least 7 equations. Each pair gives 3, so 3 pairs (9 equations) is
		// the minimum. Below that the method returns null.
		if(coincidentPoint != null && coincidentPoint.size() >= 3)
		{
			//将所有点化算到空间直角坐标系中，放入新的List coincidentPoint_spa中
			List<CoincidentPoint> coincidentPoint_spa = new ArrayList<CoincidentPoint>();
			for(int i = 0; i < coincidentPoint.size(); i ++)
			{
				CoincidentPoint ci = coincidentPoint.get(i);
				BaseCoordinate coor_1 = ci.getCoor_1();
				BaseCoordinate coor_2 = ci.getCoor_2();
				
				BaseCoordinate spa_1 = new BaseCoordinate();
				BaseCoordinate spa_2 = new BaseCoordinate();
				
				if("pla".equals(type_1))//平面直角坐标系1
				{
					BaseCoordinate pla_1 = coor_1;
					// This strips the zone prefix from the caller's own pair coordinates in place,
					// so a second call on the same list sees X already reduced and computes zone
					// 0.
					pla_1 = deleteProjNo(pla_1, CalcuteProjNo(pla_1));//如果坐标含有带号，应删除
					spa_1 = PlaToSpa(pla_1, ep_1, L_1);
				}
				else if("geo".equals(type_1))//地理坐标系1
				{
					BaseCoordinate geo_1 = coor_1;
					spa_1 = GeoToSpa(geo_1, ep_1);
				}
				else if("spa".equals(type_1))//空间直角坐标系1
				{
					spa_1 = coor_1;
				}
				if("pla".equals(type_2))//平面直角坐标系2
				{
					BaseCoordinate pla_2 = coor_2;
					pla_2 = deleteProjNo(pla_2, CalcuteProjNo(pla_2));//如果坐标含有带号，应删除
					spa_2 = PlaToSpa(pla_2, ep_2, L_2);
				}
				else if("geo".equals(type_2))//地理坐标系2
				{
					BaseCoordinate geo_2 = coor_2;
					spa_2 = GeoToSpa(geo_2, ep_2);
				}
				else if("spa".equals(type_2))//空间直角坐标系2
				{
					spa_2 = coor_2;
				}
				// New pair objects hold the spatial coordinates, so the fit below never touches
				// the caller's CoincidentPoint objects beyond the zone-prefix removal.
				coincidentPoint_spa.add(new CoincidentPoint(spa_1, spa_2));
			}
			
			//模型公式：[dX dY dZ m wX wY wZ] = (B^TB)^(-1)B^TL
			int n = coincidentPoint_spa.size();
			//1.获取B矩阵、L矩阵
			double[][] B = IxraTixBaseAction.newB3(0,n - 1, coincidentPoint_spa);
			double[][] L = IxraTixBaseAction.newL3(0,n - 1, coincidentPoint_spa);
						
			//2.计算7参数（X矩阵，即：[dX dY dZ m wX wY wZ]）
			double[][] BT = IxraTixBaseAction.trans(B);
			double[][] BTB = IxraTixBaseAction.multi(BT, B);
			double[][] BTB_1 = IxraTixBaseAction.inv(BTB);
			double[][] BTL = IxraTixBaseAction.multi(BT, L);
			double[][] X = IxraTixBaseAction.multi(BTB_1, BTL);
			
			parameter = IxraTixBaseAction.setParameterSeven(X);
		}
		return parameter;
	}
	
	/**
	 * 根据多对同名点求定七参数和同名点精度，求出单位权方差
	 * @param coincidentPoint 同名点列表，同名点包含平面直角坐标系1<->地理坐标系<->空间直角坐标系1中坐标和平面直角坐标系2<->地理坐标系<->空间直角坐标系2中坐标
	 * @param L_1 平面直角坐标系1所在投影带的中央子午线
	 * @param L_2 平面直角坐标系2所在投影带的中央子午线
	 * @param ep_1 坐标系1的椭球参数
	 * @param ep_2 坐标系2的椭球参数
	 * @param type_1 参照系1的类型（"pla"为平面直角坐标系，"geo"为地理坐标系，"spa"为空间直角坐标系）
	 * @param type_2 参照系2的类型（"pla"为平面直角坐标系，"geo"为地理坐标系，"spa"为空间直角坐标系）
	 * @return 七参数、每对同名点精度（含有同名点信息）、单位权方差的模型
	 */
	public ParameterSevenModel CalcuteParameterSevenModel(List<CoincidentPoint> coincidentPoint, double L_1, double L_2, EllipsoidParameter ep_1, EllipsoidParameter ep_2, String type_1, String type_2)
	{
		//父类函数
		ParameterSevenModel parameterSevenModel = null;
			
		if(coincidentPoint != null && coincidentPoint.size() >= 3)
		{			
			parameterSevenModel = new ParameterSevenModel();
			//将所有点化算到空间直角坐标系中，放入新的List coincidentPoint_spa中
			List<CoincidentPoint> coincidentPoint_spa = new ArrayList<CoincidentPoint>();
			for(int i = 0; i < coincidentPoint.size(); i ++)
			{
				CoincidentPoint ci = coincidentPoint.get(i);
				BaseCoordinate coor_1 = ci.getCoor_1();
				BaseCoordinate coor_2 = ci.getCoor_2();
				
				BaseCoordinate spa_1 = new BaseCoordinate();
				BaseCoordinate spa_2 = new BaseCoordinate();
				
				if("pla".equals(type_1))//平面直角坐标系1
				{
					BaseCoordinate pla_1 = coor_1;
					pla_1 = deleteProjNo(pla_1, CalcuteProjNo(pla_1));//如果坐标含有带号，应删除
					spa_1 = PlaToSpa(pla_1, ep_1, L_1);
				}
				else if("geo".equals(type_1))//地理坐标系1
				{
					BaseCoordinate geo_1 = coor_1;
					spa_1 = GeoToSpa(geo_1, ep_1);
				}
				else if("spa".equals(type_1))//空间直角坐标系1
				{
					spa_1 = coor_1;
				}
				if("pla".equals(type_2))//平面直角坐标系2
				{
					BaseCoordinate pla_2 = coor_2;
					pla_2 = deleteProjNo(pla_2, CalcuteProjNo(pla_2));//如果坐标含有带号，应删除
					spa_2 = PlaToSpa(pla_2, ep_2, L_2);
				}
				else if("geo".equals(type_2))//地理坐标系2
				{
					BaseCoordinate geo_2 = coor_2;
					spa_2 = GeoToSpa(geo_2, ep_2);
				}
				else if("spa".equals(type_2))//空间直角坐标系2
				{
					spa_2 = coor_2;
				}
				coincidentPoint_spa.add(new CoincidentPoint(spa_1, spa_2));
			}
			
			//模型公式：[dX dY dZ m wX wY wZ] = (B^TB)^(-1)B^TL
			
			int n = coincidentPoint_spa.size();
			//1.获取B矩阵、L矩阵
			double[][] B = IxraTixBaseAction.newB3(0,n - 1, coincidentPoint_spa);
			double[][] L = IxraTixBaseAction.newL3(0,n - 1, coincidentPoint_spa);
						
			//2.计算7参数（X矩阵，即：[dX dY dZ m wX wY wZ]）
			double[][] BT = IxraTixBaseAction.trans(B);
			double[][] BTB = IxraTixBaseAction.multi(BT, B);
			double[][] BTB_1 = IxraTixBaseAction.inv(BTB);
			double[][] BTL = IxraTixBaseAction.multi(BT, L);
			double[][] X = IxraTixBaseAction.multi(BTB_1, BTL);
			
			ParameterSeven parameter = IxraTixBaseAction.setParameterSeven(X);
			parameterSevenModel.setParameterSeven(parameter);
			
			//3.内符合精度，求解单位权方差
			//3.1 单位权方差 D^2 = VTV/(3n - 7)（其中n是同名点个数，3n是平差观测值个数）
			//V = L - B * X
			//VTV = V^T * V，得到1 * 1矩阵，取其唯一元素
			double[][] BX = IxraTixBaseAction.multi(B, X);
			double[][] V = IxraTixBaseAction.add(IxraTixBaseAction.kmulti(-1, BX), L);
			//VTV:
			double[][] VT = IxraTixBaseAction.trans(V);
			double[][] D1 = IxraTixBaseAction.multi(VT, V);
			//3.2 VTV/(3 * n - 7)
			double D2 = D1[0][0] / (3 * n - 7);//单位权方差
			parameterSevenModel.setD2(D2);
			//3.3 计算每一个点的精度，装入转换后的列表中
			for(int i = 0; i < n; i ++)
			{
				double[][] Bi = IxraTixBaseAction.newB3(i, i, coincidentPoint_spa);
				double[][] Li = IxraTixBaseAction.newL3(i, i, coincidentPoint_spa);
				//Vi = Li - Bi * X
				double[][] BiX = IxraTixBaseAction.multi(Bi, X);
				double[][] Vi = IxraTixBaseAction.add(IxraTixBaseAction.kmulti(-1, BiX), Li);
				double[][] ViT = IxraTixBaseAction.trans(Vi);
				double[][] Di = IxraTixBaseAction.multi(ViT, Vi);
				
				//dispersion = ViT * Vi/(3 * n - 7)
				double Di2 = Di[0][0] / (3 * n - 7);
				
				// Per-point variances go onto the spatial copies, not the caller's pairs. The
				// returned model carries coincidentPoint_spa, whose coordinates are XYZ whatever
				// type_1 and type_2 were.
				CoincidentPoint coincidentPointItem = coincidentPoint_spa.get(i);
				coincidentPointItem.setD2(Di2);
				coincidentPoint_spa.set(i, coincidentPointItem);
			}
			parameterSevenModel.setCoincidentPoint(coincidentPoint_spa);
		}
		return parameterSevenModel;
	}
	
	/**
	 * 根据投影坐标（平面坐标系）求出投影坐标的带号（带号为投影X值百万位以上的前缀数字）
	 * @param coor 投影坐标
	 * @return 带号
	 */
	public int CalcuteProjNo(BaseCoordinate coor)
	{
		// The int cast truncates toward zero. For example, 38512345.6 / 1000000 = 38.51 gives 38.
		return (int)(coor.getX() / 1000000);
	}
	
	/**
	 * 地理坐标系->平面坐标系
	 * @param geo 地理坐标系坐标（单位：度）
	 * @param ep 椭球参数
	 * @param L 中央子午线（单位：度）
	 * @return 平面坐标系坐标（单位：米）
	 */
	public BaseCoordinate GeoToPla(BaseCoordinate geo, EllipsoidParameter ep, double L)
	{
		//坐标信息
		double lon = geo.getX();//经度
		double lat = geo.getY();//纬度
		double h = geo.getZ();//大地高
		//椭球参数
		double a = ep.getA();//长半轴
		double f = ep.getF();//扁率

		//计算
		double L0 = L * iPI;//原点子午线经度
		double lon1 = lon * iPI;//经度（弧度制）
		double lat1 = lat * iPI;//纬度（弧度制）
		// e2 = 2f - f^2. For example, f = 1/298.257 gives e2 ≈ 0.006694.
		double e2 = 2 * f - f * f;//第一偏心率的平方
		double ee = e2 / (1 - e2);//第二偏心率的平方
		double NN = a / Math.sqrt(1 - e2 * Math.sin(lat1) * Math.sin(lat1));//卯酉圈曲率半径
		double T = Math.tan(lat1) * Math.tan(lat1);
		double C = ee * Math.cos(lat1) * Math.cos(lat1);//第二偏心率代入
		// A is the longitude offset from the central meridian times cos(lat), in radians. The
		// series terms are powers of A, so accuracy drops as points move away from L.
		double A = (lon1 - L0) * Math.cos(lat1);
		//子午圈弧长
		double M = a * ((1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256) * lat1 
				- (3 * e2 / 8 + 3 * e2 * e2 / 32 + 45 * e2 * e2 * e2 / 1024) * Math.sin(2 * lat1) 
				+ (15 * e2 * e2 / 256 + 45 * e2 * e2 * e2 / 1024) * Math.sin(4 * lat1)
				- (35 * e2 * e2 * e2 / 3072) * Math.sin(6 * lat1));
		//高斯投影公式
		double xval = NN * (A + (1 - T + C) * A * A * A / 6 
				+ (5 - 18 * T + T * T + 72 * C - 58 * ee) * A * A * A * A * A / 120) + 500000;
				//500000是东偏部分
		double yval = M + NN * Math.tan(lat1) 
				* (A * A / 2 + (5 - T + 9 * C + 4 * C * C) * A * A * A * A / 24 
				+ (61 - 58 * T + T * T + 600 * C - 330 * ee) * A * A * A * A * A * A / 720);
		
		//返回值
		BaseCoordinate pla = new BaseCoordinate(xval, yval, h);
		return pla;
	}
	
	/**
	 * 地理坐标系->空间直角坐标系
	 * @param geo 地理坐标系坐标（单位：度）
	 * @param ep 椭球参数
	 * @return 空间直角坐标系坐标（单位：米）
	 */
	public BaseCoordinate GeoToSpa(BaseCoordinate geo, EllipsoidParameter ep)
	{
		//坐标信息
		double lon = geo.getX() * iPI;//经度
		double lat = geo.getY() * iPI;//纬度
		double h = geo.getZ();//大地高
		//椭球参数
		double a = ep.getA();//长半轴
		double f = ep.getF();//扁率

		//计算
		double e = Math.sqrt(2 * f - f * f);//第一偏心率，相应的b = a(1 - f)
		double W = Math.sqrt(1 - e * e * Math.sin(lat) * Math.sin(lat));
		double N = a / W;//该点卯酉圈曲率半径
		//X, Y, Z
		double X = (N + h) * Math.cos(lat) * Math.cos(lon);
		double Y = (N + h) * Math.cos(lat) * Math.sin(lon);
		// The Z axis uses N(1 - e^2) rather than N, because the ellipsoid is flattened at the
		// poles.
		double Z = (N * (1 - e * e) + h) * Math.sin(lat);
		
		//返回值
		BaseCoordinate spa = new BaseCoordinate(X, Y ,Z);
		return spa;
	}
	
	/**
	 * 平面坐标系->地理坐标系
	 * @param pla 平面坐标系坐标（单位：米）
	 * @param ep 椭球参数
	 * @param L 该平面坐标系的中央经线
	 * @return 地理坐标系坐标（单位：度）
	 */	
	public BaseCoordinate PlaToGeo(BaseCoordinate pla, EllipsoidParameter ep, double L)
	{
		//坐标参数
		double x = pla.getX();
		double y = pla.getY();
		double h = pla.getZ();
		//椭球参数
		double a = ep.getA();//长半轴
		double f = ep.getF();//扁率
		
		double L0 = L * iPI;//原点子午线经度
		// x is treated as easting. The zone prefix must already be removed, or the series below
		// receives millions of metres and the result is far off.
		x -= 500000;//扣除东偏500000
		
		//计算
		double e2 = 2 * f - f * f;//第一偏心率的平方
		double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
		double ee = e2 / (1 - e2);//第二偏心率的平方
		// u is the footpoint latitude obtained from the meridian arc length y, in radians.
		double u = y / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));//已知子午线求底点纬度
		double fai = u + (3 * e1 / 2 - 27 * e1 * e1 * e1 / 32) * Math.sin(2 * u)
		      	   + (21 * e1 * e1 / 16 - 55 * e1 * e1 * e1 * e1 / 32) * Math.sin(4 * u) 
		           + (151 * e1 * e1 * e1 / 96) * Math.sin(6 * u)
		           + (1097 * e1 * e1 * e1 * e1 / 512) * Math.sin(8 * u);//底点纬度
		double C = ee * Math.cos(fai) * Math.cos(fai);//C1
		double T = Math.tan(fai) * Math.tan(fai);//T1
		double NN = a / Math.sqrt(1 - e2 * Math.sin(fai) * Math.sin(fai));//N1
		double R = a * (1 - e2) / Math.sqrt((1 - e2 * Math.sin(fai) * Math.sin(fai)) * (1 - e2 * Math.sin(fai) * Math.sin(fai)) * (1 - e2 * Math.sin(fai) * Math.sin(fai)));//r1
		double D = x / NN;//D
		//经度
		double lon1 = L0 + (D - (1 + 2 * T + C) * D * D * D / 6 
			          + (5 - 2 * C + 28 * T - 3 * C * C + 8 * ee + 24 * T * T) * D * D * D * D * D / 120) / Math.cos(fai);
		//纬度
		double lat1 =  fai - (NN * Math.tan(fai)) / R * (D * D / 2 - (5 + 3 * T + 10 * C - 4 * C * C - 9 * ee) * D * D * D * D / 24
			        + (61 + 90 * T + 298 * C + 45 * T * T - 252 * ee - 3 * C * C) * D * D * D * D * D * D / 720);
		
		//返回值
		BaseCoordinate geo = new BaseCoordinate(lon1 / iPI, lat1 / iPI, h);
		return geo;
	}
	
	/**
	 * 平面坐标系->空间直角坐标系
	 * @param pla 平面坐标系坐标
	 * @param ep 椭球参数
	 * @param L 该平面坐标系的中央经线
	 * @return 空间直角坐标系坐标
	 */		
	public BaseCoordinate PlaToSpa(BaseCoordinate pla, EllipsoidParameter ep, double L)
	{
		BaseCoordinate geo = PlaToGeo(pla, ep, L);
		BaseCoordinate spa = GeoToSpa(geo, ep);
		return spa;
	}
	
	/**
	 * 将一个平面直角坐标系转换到另一个平面直角坐标系
	 * @param pla_1 平面直角坐标系1坐标
	 * @param parameter 计算得到的四参数模型
	 * @return 转换得到的平面直角坐标系2坐标
	 */
	public BaseCoordinate Pla_1ToPla_2(BaseCoordinate pla_1, ParameterFour parameter)
	{
		//获取已经求出的四参数，非线性四参数的线性化
		double dX = parameter.getDX();
		double dY = parameter.getDY();
		double a = parameter.getA();
		double b = parameter.getB();
		
		double x_1 = pla_1.getX();
		double y_1 = pla_1.getY();
		
		//x = dX + ax - by
		//y = dY + bx + ay 
		double x_2 = dX + a * x_1 - b * y_1;
		double y_2 = dY + b * x_1 + a * y_1;
		
		//返回
		BaseCoordinate pla_2 = new BaseCoordinate(x_2,y_2);
		return pla_2;
	}
	
	/**
	 * 空间直角坐标系->地理坐标系
	 * @param spa 空间直角坐标系坐标
	 * @param ep 椭球参数
	 * @return 地理坐标系坐标
	 */	
	public BaseCoordinate SpaToGeo(BaseCoordinate spa, EllipsoidParameter ep)
	{
		//空间直角坐标系坐标信息（X、Y、Z）
		double X = spa.getX();
		double Y = spa.getY();
		double Z = spa.getZ();
		//椭球参数（长半轴，扁率）
		double a = ep.getA();//长半轴
		double f = ep.getF();//扁率
		
		double e2 = 2 * f - f * f;//第一偏心率的平方
		//迭代变量
		double g = 0;
		double m = 0;
		double m1 = 0;
		double g1 = 0;
		
		double lon = Math.atan(Y / X)/ iPI;//经度（度）
		if(lon < 0)//负值时加上180度
		{
			lon = lon + 180;
		}
		
		// g and m are tan(latitude). The first pass starts from g = 0. Iteration stops when two
		// successive latitudes differ by less than 1e-7 arc seconds.
		do{
			m = (Z + a * e2 * g / Math.sqrt(1 + g * g - e2 * g * g)) / Math.sqrt(X * X + Y * Y);
			m1 = Math.atan(m);
			g1 = Math.atan(g);		
			//本次与上次计算的纬度（单位：秒）
			m1 = m1 / PI * 180 * 3600;
			g1 = g1 / PI * 180 * 3600;
			g = m;
		}while(Math.sqrt((m1 - g1) * (m1 - g1)) > 0.0000001);//两次纬度之差小于1e-7秒时停止迭代
		double lat = Math.atan(m) / iPI;//单位转换成角度

		double w = Math.sqrt(1 - e2 * Math.sin(lat / 180d * PI) * Math.sin(lat / 180d * PI));
		
		double n = a / w;//该点卯酉圈曲率半径
		double h = Z / Math.sin(lat / 180d * PI) - n * (1 - e2);
		//返回值
		BaseCoordinate geo = new BaseCoordinate(lon, lat,h);
		return geo;
	}
	
	/**
	 * 空间直角坐标系->平面坐标系
	 * @param spa 空间直角坐标系坐标
	 * @param ep 椭球参数
	 * @param L 该平面坐标系的中央经线
	 * @return 平面坐标系坐标
	 */	
	public BaseCoordinate SpaToPla(BaseCoordinate spa, EllipsoidParameter ep, double L)
	{
		BaseCoordinate geo = SpaToGeo(spa, ep);
		BaseCoordinate pla = GeoToPla(geo, ep, L);
		return pla;
	}	
	
	/**
	 * 将一个空间直角坐标系转换为另一个空间直角坐标系
	 * @param spa_1 空间直角坐标系1坐标
	 * @param parameter 计算得到的七参数模型
	 * @return 转换得到的空间直角坐标系2坐标
	 */	
	public BaseCoordinate Spa_1ToSpa_2(BaseCoordinate spa_1, ParameterSeven parameter)
	{
		double X_1 = spa_1.getX();
		double Y_1 = spa_1.getY();
		double Z_1 = spa_1.getZ();
		
		double dX = parameter.getDX();
		double dY = parameter.getDY();
		double dZ = parameter.getDZ();
		double m = parameter.getM();
		double wX = parameter.getWX();
		double wY = parameter.getWY();
		double wZ = parameter.getWZ();
		
		// This is the linearised small-angle form. m multiplies the coordinates directly, so it is
		// a full scale factor near 1 (for example 1.000002), not an offset. wX, wY and wZ must be
		// in radians.
		double X_2 = m * X_1 + wZ * Y_1 - wY * Z_1 + dX;
		double Y_2 = m * Y_1 - wZ * X_1 + wX * Z_1 + dY;
		double Z_2 = m * Z_1 + wY * X_1 - wX * Y_1 + dZ;
		
		//返回
		BaseCoordinate spa_2 = new BaseCoordinate(X_2,Y_2,Z_2);
		return spa_2;
	}

	/**
	 * 给投影坐标增加带号（X增加10^6*ProjNo，ProjNo为带号）
	 * @param pla 投影坐标
	 * @param ProjNo 带号
	 * @return 带有带号前缀（X值前缀）的投影坐标
	 */
	public BaseCoordinate addProjNo(BaseCoordinate pla, int ProjNo)
	{
		// The long literal keeps ProjNo * 1000000 from overflowing int for large ProjNo. For
		// example, zone 38 adds 38000000. The passed object is changed and returned.
		pla.setX(pla.getX()+ ProjNo * 1000000L);
		return pla;
	}

	/**
	 * 给投影坐标删除带号（X减少10^6*ProjNo，ProjNo为带号）
	 * @param pla 投影坐标
	 * @param ProjNo 带号
	 * @return 删除带号前缀（X值前缀）后的投影坐标
	 */
	public BaseCoordinate deleteProjNo(BaseCoordinate pla, int ProjNo)
	{
		pla.setX(pla.getX() - ProjNo * 1000000L);
		return pla;
	}
	
	/**
	 * 带号转化（平面坐标系1->平面坐标系2），在同一个椭球之上
	 * @param pla_1 平面坐标系1坐标
	 * @param ep 椭球参数
	 * @param Lz_1 平面坐标系1的中央经线
	 * @param Lz_2 平面坐标系2的中央经线
	 * @return 转换得到的平面坐标系2坐标
	 */
	public BaseCoordinate zoneExchange(BaseCoordinate pla_1, EllipsoidParameter ep, double Lz_1, double Lz_2)
	{
		BaseCoordinate geo = PlaToGeo(pla_1, ep, Lz_1);
		BaseCoordinate pla_2 = GeoToPla(geo, ep, Lz_2);
		return pla_2;
	}
	
}
