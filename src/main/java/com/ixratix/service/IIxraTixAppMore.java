package com.ixratix.service;

import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterSeven;

import java.util.List;

/**
 * 自写引擎
 * 
 */

public interface IIxraTixAppMore {

	/**
	 * 按转换类型转换坐标串
	 * 
	 * @param coorList
	 *            输入的点
	 * @param L1
	 *            输入的点所属中央经线
	 * @param L2
	 *            输出的点所属中央经线
	 * @param type
	 *            输入参数的类型（4param:四参）（80-84:WGS84 To CGCS2000
	 *            高斯）（84-80:CGCS2000 高斯 To WGS84）（30-84:北京54 To WGS84） （80-54:WGS84 To
	 *            北京54）（30-54:北京54 To 西安80）（80-80:西安80 To 北京54）（80-30:北京54 To 西安80）
	 * @return 格式：38429484.105,2574573.463,-14.432,30-84;38453440.624,2586680.148,-14.706,30-84
	 */
	public String CS_1ToCS_2(String coorList, double L1, double L2, String type);

	/**
	 * 点的转换（四参）
	 * 
	 * @param coorList
	 *            基坐标系
	 * @param parameterFour
	 *            四参
	 * @return
	 */
	public String CS_1ToCS_2(String coorList, ParameterFour parameterFour);

	/**
	 * 点的转换
	 * 
	 * @param coorList
	 *            转换的坐标
	 * @param coincidentPoint
	 *            重合点
	 * @return
	 */
	public String CS_1ToCS_2(String coorList, List<CoincidentPoint> coincidentPoint);

	/**
	 * 点的转换
	 * 
	 * @param coorList
	 *            转换的坐标
	 * @param coincidentPoint
	 *            重合点
	 * @param L
	 *            目标中央经线
	 * @return
	 */
	public String CS_1ToCS_2(String coorList, List<CoincidentPoint> coincidentPoint, double L);

	/**
	 * 七参转换坐标（8-12 12-8）
	 * 
	 * @param coorList
	 *            转换的坐标
	 * @param parameterSeven
	 *            标准七参
	 * @param L1
	 *            转换的坐标的中央经线
	 * @param L2
	 *            目标坐标的中央经线
	 * @param type
	 *            转换类型：
	 *            (x2、y2、h2^T=(m,R)(x1、y1、h1^T+(dx,dy,dz)^T)的形式时；参数type=1； (x2、y2、h2^T=(1+m,R)(x1、y1、h1^T+(dx,dy,dz)^T，则参数type=2；)
	 * @return
	 */
	public String CS_1ToCS_2(String coorList, ParameterSeven parameterSeven, double L1, double L2, String type);

	/**
	 * 七参转换坐标（8-12 12-8）
	 * 
	 * @param coorList
	 *            转换的坐标
	 * @param coincidentPoint
	 *            重合点
	 * @param L1
	 *            转换的坐标的中央经线
	 * @param L2
	 *            目标坐标的中央经线
	 * @param type
	 *            转换类型：
	 *            (x2、y2、h2^T=(m,R)(x1、y1、h1^T+(dx,dy,dz)^T)的形式时；参数type=1； (x2、y2、h2^T=(1+m,R)(x1、y1、h1^T+(dx,dy,dz)^T，则参数type=2；)
	 * @return
	 */
	public String CS_1ToCS_2(String coorList, List<CoincidentPoint> coincidentPoint, double L1, double L2, String type);

	/**
	 * Takes only the coordinate string, so the system, meridians and parameters must come from the
	 * implementing object.
	 */
	public String CS_1ToCS_2(String coorList);

}
