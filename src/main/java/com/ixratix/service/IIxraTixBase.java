package com.ixratix.service;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.EllipsoidParameter;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterFourModel;
import com.ixratix.bean.ParameterSeven;
import com.ixratix.bean.ParameterSevenModel;

import java.util.List;

/**
 * 自写引擎
 * 
 */

public interface IIxraTixBase {

	/**
	 * 平面计算方法
	 * 平面坐标系转大地坐标系(目前只适用于高斯克吕格投影)
	 * @param L 投影所在带的中央经线
	 */
	public BaseCoordinate PlaToGeo(BaseCoordinate coor,EllipsoidParameter ellipsoid,double L);
	/**
	 * 平面坐标系转空间直角坐标系(目前只适用于高斯克吕格投影)
	 * @param L 投影所在带的中央经线
	 */
	public BaseCoordinate PlaToSpa(BaseCoordinate coor,EllipsoidParameter ellipsoid,double L);
	/**
	 * 大地坐标系转投影坐标系(目前只适用于高斯克吕格投影)
	 * @param L 投影所在带的中央经线
	 */
	public BaseCoordinate GeoToPla(BaseCoordinate coor,EllipsoidParameter ellipsoid,double L);
	/**
	 * 大地坐标系转空间直角坐标系(没有高程时2个参数，有高程时3个参数)
	 */
	public BaseCoordinate GeoToSpa(BaseCoordinate coor,EllipsoidParameter ellipsoid);
	/**
	 * 空间直角坐标系转投影坐标系(目前只适用于高斯克吕格投影)
	 * @param L 投影所在带的中央经线
	 */
	public BaseCoordinate SpaToPla(BaseCoordinate coor,EllipsoidParameter ellipsoid,double L);
	/**
	 * 空间直角坐标系转大地坐标系
	 */
	public BaseCoordinate SpaToGeo(BaseCoordinate coor,EllipsoidParameter ellipsoid);

	/**
	 * 四参数转换
	 * 
	 * @param coor
	 *            基坐标系
	 * @param parameterFour
	 *            四参
	 * @return
	 */
	public BaseCoordinate Pla_1ToPla_2(BaseCoordinate coor, ParameterFour parameterFour);

	/**
	 * 七参数转换
	 * 
	 * @param coor
	 *            转换的坐标
	 * @param parameterSeven
	 *            标准七参
	 * @return
	 */
	public BaseCoordinate Spa_1ToSpa_2(BaseCoordinate coor, ParameterSeven parameterSeven);
	
	/**
	 * 计算四参数
	 * 
	 * @param coincidentPoint
	 * @return
	 */
	public ParameterFour CalcuteParameterFour(List<CoincidentPoint> coincidentPoint);
	
	/**
	 * 计算四参数（带坐标误差）
	 * 
	 * @param coincidentPoint
	 * @return
	 */
	public ParameterFourModel CalcuteParameterFourModel(List<CoincidentPoint> coincidentPoint);

	/**
	 * 计算七参数
	 * 
	 * @param coincidentPoint
	 *            左边为地心XYZ
	 * @param type
	 *            转换类型：(x2、y2、h2^T=(m,R)(x1、y1、h1^T+(dx,dy,dz)^T)的形式时；参数type=1；
	 *            (x2、y2、h2^T=(1+m,R)(x1、y1、h1^T+(dx,dy,dz)^T，则参数type=2；)
	 * @return
	 */
	public ParameterSeven CalcuteParameterSeven(List<CoincidentPoint> coincidentPoint, double L1, double L2,EllipsoidParameter ellipsoid_1, EllipsoidParameter ellipsoid_2,String type_1,String type_2);
	
	/**
	 * 计算七参数（带坐标误差）
	 * 
	 * @param coincidentPoint
	 *            左边为地心XYZ
	 * @param type
	 *            转换类型：(x2、y2、h2^T=(m,R)(x1、y1、h1^T+(dx,dy,dz)^T)的形式时；参数type=1；
	 *            (x2、y2、h2^T=(1+m,R)(x1、y1、h1^T+(dx,dy,dz)^T，则参数type=2；)
	 * @return
	 */
	public ParameterSevenModel CalcuteParameterSevenModel(List<CoincidentPoint> coincidentPoint, double L1, double L2,EllipsoidParameter ellipsoid_1, EllipsoidParameter ellipsoid_2,String type_1,String type_2);

	/**
	 * 计算单个坐标的带号
	 * 
	 * @param coor
	 * @return
	 */
	public int CalcuteProjNo(BaseCoordinate coor);

	/**
	 * 去除坐标中的带号
	 * 
	 * @param coor
	 * @param projNo
	 * @return
	 */
	public BaseCoordinate deleteProjNo(BaseCoordinate coor, int projNo);

	/**
	 * 添加坐标中的带号
	 * 
	 * @param coor
	 * @param projNo
	 * @return
	 */
	public BaseCoordinate addProjNo(BaseCoordinate coor, int projNo);

	/**
	 * 换带计算
	 * 
	 * @param coor
	 *            输入的坐标
	 * @param ellipsoid
	 *            投影系统
	 * @param L1
	 *            输入的坐标的中央经线（L1为空时自动寻找带号）
	 * @param L2
	 *            转换成的目标带号中央经线
	 * @return
	 */
	public BaseCoordinate zoneExchange(BaseCoordinate coor, EllipsoidParameter ellipsoid, double L1, double L2);
	
	/**
	 * 计算坐标误差 默认第一个为真值
	 * 
	 * @param coor1
	 * @param coor2
	 * @return
	 */
	public double CalcuteError(BaseCoordinate coor1, BaseCoordinate coor2);

	/**
	 * 点的转换（单参数）
	 * 
	 * @param coor
	 *            转换的坐标
	 * @param parameterFour
	 *            四参
	 * @return
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor, ParameterFour parameterFour);

	/**
	 * 点的转换
	 * 
	 * @param coor
	 *            转换的坐标
	 * @param coincidentPoint
	 *            重合点
	 * @return
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor, List<CoincidentPoint> coincidentPoint);

	/**
	 * 点的转换
	 * 
	 * @param coor
	 *            转换的坐标
	 * @param coincidentPoint
	 *            重合点
	 * @param L
	 *            目标中央经线
	 * @return
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor, List<CoincidentPoint> coincidentPoint, double L);

	/**
	 * 七参转换坐标（8-12 12-8）
	 * 
	 * @param coor
	 *            转换的坐标
	 * @param parameterSeven
	 *            标准七参
	 * @param L1
	 *            转换投影转换前的中央经线（自动换带：如果为空则自动寻找带号）
	 * @param L2
	 *            转换投影转换后的中央经线（自动换带：如果为空则自动寻找带号）
	 * @param ellipsoid_1
	 *            转换前的投影坐标系参数（正算时）
	 * @param ellipsoid_2
	 *            转换后的投影坐标系参数（反算时）
	 * @param type_1
	 *            转换前的坐标系形式（正算时）：例如WGS84填写8，北京54填写12
	 * @param type_2
	 *            转换后的坐标系形式（反算时）：例如WGS84填写8，北京54填写12
	 * @return
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor, ParameterSeven parameterSeven, double L1, double L2, EllipsoidParameter ellipsoid_1, EllipsoidParameter ellipsoid_2,String type_1,String type_2);

	/**
	 * 七参转换坐标（8-12 12-8）
	 * 
	 * @param coor
	 *            转换的坐标
	 * @param coincidentPoint
	 *            重合点
	 * @param L1
	 *            转换投影转换前的中央经线（自动换带：如果为空则自动寻找带号）
	 * @param L2
	 *            转换投影转换后的中央经线（自动换带：如果为空则自动寻找带号）
	 * @param ellipsoid_1
	 *            转换前的投影坐标系参数（正算时）
	 * @param ellipsoid_2
	 *            转换后的投影坐标系参数（反算时）
	 * @param type_1
	 *            转换前的坐标系形式（正算时）：例如WGS84填写8，北京54填写12
	 * @param type_2
	 *            转换后的坐标系形式（反算时）：例如WGS84填写8，北京54填写12
	 * @return
	 */
	public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor, List<CoincidentPoint> coincidentPoint, double L1, double L2, EllipsoidParameter ellipsoid_1, EllipsoidParameter ellipsoid_2,String type_1,String type_2);

}
