/*
 * Picks ellipsoid parameters and a coordinate kind for each side of a "source-target" code, then
 * hands the coordinate math to an IIxraTixBase. Plane sides (54, 80) have their zone number
 * removed before conversion and, for plane targets, added back afterwards with the same number.
 * Four ellipsoid objects are held as fields and refilled by SetEllipsoidParameter before each
 * lookup. Overloads without ready parameters either fit them from given coincident points or read
 * control points through IxraTixAppAction and store the fitted result back there. Failures are
 * caught and printed, leaving an empty BaseCoordinate or null.
 */
package com.ixratix.service.impl;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.EllipsoidParameter;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterSeven;
import com.ixratix.service.IIxraTixApp;
import com.ixratix.service.IIxraTixBase;
import com.ixratix.web.IxraTixAppAction;

import java.util.List;

/**
 * Front end over IIxraTixBase that turns a "source-target" code such as "54-80" into an
 * ellipsoid and a coordinate kind for each side. Codes 54 and 80 are "pla", 84 is "geo", 2000 is
 * "spa".
 */
public class IxraTixAppImpl implements IIxraTixApp {

    /**
     * Does all geometry and fitting; it is built here as an IxraTixBaseImpl, so each instance of
     * this class has its own.
     */
    private IIxraTixBase ixraTixBase;
    /**
     * These stay blank until SetEllipsoidParameter fills them, and ep_1 and ep_2 in the converting
     * methods end up referring to these same objects, not to copies.
     */
    private EllipsoidParameter ep_54, ep_80, ep_84,ep_2000;

    public IxraTixAppImpl() {
        ixraTixBase = new IxraTixBaseImpl();
        ep_54 = new EllipsoidParameter();
        ep_80 = new EllipsoidParameter();
        ep_84 = new EllipsoidParameter();
        ep_2000=new EllipsoidParameter();
    }

    /**
     * Writes fixed A and F values into the four field ellipsoids. Every converting overload calls
     * it before choosing ep_1 and ep_2, so the fields hold these constants at each lookup whatever
     * happened to them since.
     */
    private void SetEllipsoidParameter() {
        ep_54.setA(6378245.000000000);
        ep_54.setF(0.003352329869259135);

        ep_80.setA(6378140.000000000);
        ep_80.setF(0.0033528131778969143);

        ep_84.setA(6378137.000000000);
        ep_84.setF(0.0033528106647474805);

        ep_2000.setA(6378137.000000000);
        ep_2000.setF(0.003352810681182319);
    }

    /**
     * 四参数坐标转换函数
     */
    public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, ParameterFour parameter) {
        // Goes straight to the base with no type code and no zone removal or restoration.
        return ixraTixBase.CS_1ToCS_2(coor_1, parameter);
    }

    /**
     * 坐标转换函数
     *
     * @param type 54(北京54坐标系)，80(西安80坐标系)，84(WGS84坐标系)，2000； eg:54-80;"空格都不能有"
     * @return coor_2
     */
    public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, ParameterSeven parameterSeven, double L_1, double L_2, String type) {
        // Comes back as this empty BaseCoordinate if type has no "-", a side is not an integer, or
        // any later step throws.
        BaseCoordinate coor_2 = new BaseCoordinate();

        int ProjNo = 0;
        try {
            // For "54-80" the split gives ["54","80"], so t_1 is 54 and t_2 is 80; only the first
            // two pieces are read, so "54-80-84" acts as "54-80".
            int t_1 = Integer.parseInt(type.split("-")[0]);
            int t_2 = Integer.parseInt(type.split("-")[1]);
            // Only plane sources carry a zone number, which is computed from the input point and
            // stripped before the ellipsoid math; for 84 and 2000 sources ProjNo stays 0.
            if (t_1 == 54 || t_1 == 80) {
                ProjNo = ixraTixBase.CalcuteProjNo(coor_1);//获得带号
                coor_1 = ixraTixBase.deleteProjNo(coor_1, ProjNo);
            }

            //获得椭球参数,用属性参数，不用传
            SetEllipsoidParameter();

            //更换椭球和坐标类型
            EllipsoidParameter ep_1 = new EllipsoidParameter();
            EllipsoidParameter ep_2 = new EllipsoidParameter();
            String type_1 = "", type_2 = "";
            // A code outside the four cases leaves ep_1 as the fresh blank object and type_1 as
            // "", and both go to the base as they are.
            switch (t_1) {
                case 54:
                    ep_1 = ep_54;
                    type_1 = "pla";
                    break;
                case 80:
                    ep_1 = ep_80;
                    type_1 = "pla";
                    break;
                case 84:
                    ep_1 = ep_84;
                    type_1 = "geo";
                    break;
                case 2000:
                    ep_1 = ep_2000;
                    type_1 = "spa";
                    break;
                default:
                    break;
            }
            switch (t_2) {
                case 54:
                    ep_2 = ep_54;
                    type_2 = "pla";
                    break;
                case 80:
                    ep_2 = ep_80;
                    type_2 = "pla";
                    break;
                case 84:
                    ep_2 = ep_84;
                    type_2 = "geo";
                    break;
                case 2000:
                    ep_2 = ep_2000;
                    type_2 = "spa";
                    break;
                default:
                    break;
            }
            coor_2 = ixraTixBase.CS_1ToCS_2(coor_1, parameterSeven, L_1, L_2, ep_1, ep_2, type_1, type_2);
            // The zone taken from the source is put back only for plane targets, so a 54-80
            // conversion keeps the input point's zone number.
            if (t_2 == 54 || t_2 == 80) {
                coor_2 = ixraTixBase.addProjNo(coor_2, ProjNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coor_2;
    }

    /**
     * 坐标误差计算
     */
    public double CalcuteError(BaseCoordinate coor_1, BaseCoordinate coor_2) {
        return ixraTixBase.CalcuteError(coor_1, coor_2);
    }

    /**
     * 四参数计算
     */
    public ParameterFour CalcuteParameterFour(List<CoincidentPoint> coincidentPoint) {
        return ixraTixBase.CalcuteParameterFour(coincidentPoint);
    }

    /**
     * 七参数计算
     */
    public ParameterSeven CalcuteParameterSeven(List<CoincidentPoint> coincidentPoint, double L_1, double L_2, String type) {
        // If parsing or the calculation throws, null is returned, as for too few pairs.
        ParameterSeven parameter = null;

        try {
            int t_1 = Integer.parseInt(type.split("-")[0]);
            int t_2 = Integer.parseInt(type.split("-")[1]);

            //获得椭球参数
            SetEllipsoidParameter();

            //更换椭球和坐标
            EllipsoidParameter ep_1 = new EllipsoidParameter();
            EllipsoidParameter ep_2 = new EllipsoidParameter();
            String type_1 = "", type_2 = "";
            switch (t_1) {
                case 54:
                    ep_1 = ep_54;
                    type_1 = "pla";
                    break;
                case 80:
                    ep_1 = ep_80;
                    type_1 = "pla";
                    break;
                case 84:
                    ep_1 = ep_84;
                    type_1 = "geo";
                    break;
                case 2000:
                    ep_1 = ep_2000;
                    type_1 = "spa";
                    break;
                default:
                    break;
            }
            switch (t_2) {
                case 54:
                    ep_2 = ep_54;
                    type_2 = "pla";
                    break;
                case 80:
                    ep_2 = ep_80;
                    type_2 = "pla";
                    break;
                case 84:
                    ep_2 = ep_84;
                    type_2 = "geo";
                    break;
                case 2000:
                    ep_2 = ep_2000;
                    type_2 = "spa";
                    break;
                default:
                    break;
            }
            // Unlike the converting overloads, no zone number is removed here, so the coincident
            // points go to the fitting exactly as given.
            parameter = ixraTixBase.CalcuteParameterSeven(coincidentPoint, L_1, L_2, ep_1, ep_2, type_1, type_2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parameter;
    }

    /**
     * 根据重合点进行四参数坐标转换
     */
    public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, List<CoincidentPoint> coincidentPoint) {
        return ixraTixBase.CS_1ToCS_2(coor_1, coincidentPoint);
    }

    /**
     * 根据重合点和比例尺s进行坐标转换
     */
    public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, List<CoincidentPoint> coincidentPoint, double s) {
        return ixraTixBase.CS_1ToCS_2(coor_1, coincidentPoint,s);
    }

    /**
     * 根据重合点和需要转换的点 使用七参数计算程序进行坐标转换
     */
    public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, List<CoincidentPoint> coincidentPoint, double L_1, double L_2, String type) {
        // Parameters fitted from the points go to the parameter overload, which parses type again
        // and handles the zone. If fitting failed, the parameters are null and the empty coordinate
        // comes back.
        ParameterSeven parameter = CalcuteParameterSeven(coincidentPoint, L_1, L_2, type);
        return CS_1ToCS_2(coor_1, parameter, L_1, L_2, type);
    }

    /**
     * 根据控制点文件和需要转换的点 使用四参数计算程序进行坐标转换
     */
    public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1) {
        // Stays empty unless control points are found and the fit and conversion succeed.
        BaseCoordinate coor_2 = new BaseCoordinate();
        try {
            // Control points are read under the fixed key "4param" on every call, so each point
            // converted this way refits the four parameters.
            List<CoincidentPoint> coincidentPoint = IxraTixAppAction.readCoincidentPoint("4param");
            // At least three pairs are needed; with null or two or fewer, only a message is
            // printed and the empty coordinate is returned.
            if (coincidentPoint != null && coincidentPoint.size() > 2) {
                ParameterFour parameter = ixraTixBase.CalcuteParameterFour(coincidentPoint);
                // The fitted parameters are handed to IxraTixAppAction before the point itself is
                // converted.
                IxraTixAppAction.setParameterFour(parameter);
                coor_2 = ixraTixBase.CS_1ToCS_2(coor_1, parameter);
            } else {
                System.out.println("请检查四参数或重置点数据正确性");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coor_2;
    }

    /**
     * 根据控制点文件和需要转换的点 使用七参数计算程序进行坐标转换
     */
    public BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1, double L_1, double L_2, String type) {
        // Follows the seven-parameter overload above, except that the parameters are fitted from
        // control points read under the type string itself, such as "54-80".
        BaseCoordinate coor_2 = new BaseCoordinate();
        int ProjNo = 0;
        try {
            int t_1 = Integer.parseInt(type.split("-")[0]);
            int t_2 = Integer.parseInt(type.split("-")[1]);
            if (t_1 == 54 || t_1 == 80) {
                ProjNo = ixraTixBase.CalcuteProjNo(coor_1);//获得带号
                coor_1 = ixraTixBase.deleteProjNo(coor_1, ProjNo);
            }
            //更换椭球和坐标
            SetEllipsoidParameter();
            EllipsoidParameter ep_1 = new EllipsoidParameter();
            EllipsoidParameter ep_2 = new EllipsoidParameter();
            String type_1 = "", type_2 = "";
            switch (t_1) {
                case 54:
                    ep_1 = ep_54;
                    type_1 = "pla";
                    break;
                case 80:
                    ep_1 = ep_80;
                    type_1 = "pla";
                    break;
                case 84:
                    ep_1 = ep_84;
                    type_1 = "geo";
                    break;
                case 2000:
                    ep_1 = ep_2000;
                    type_1 = "spa";
                    break;
                default:
                    break;
            }
            switch (t_2) {
                case 54:
                    ep_2 = ep_54;
                    type_2 = "pla";
                    break;
                case 80:
                    ep_2 = ep_80;
                    type_2 = "pla";
                    break;
                case 84:
                    ep_2 = ep_84;
                    type_2 = "geo";
                    break;
                case 2000:
                    ep_2 = ep_2000;
                    type_2 = "spa";
                    break;
                default:
                    break;
            }
            // The zone has already been stripped by this point, so it is computed even when the
            // check below then fails.
            List<CoincidentPoint> coincidentPoint = IxraTixAppAction.readCoincidentPoint(type);
            // At least three pairs are required, as in the four-parameter case.
            if (coincidentPoint != null && coincidentPoint.size() > 2) {
                ParameterSeven parameter = ixraTixBase.CalcuteParameterSeven(coincidentPoint, L_1, L_2, ep_1, ep_2, type_1, type_2);
                // The fitted set is passed to IxraTixAppAction together with the type code before
                // it is used.
                IxraTixAppAction.setParameterSeven(parameter, type);
                coor_2 = ixraTixBase.CS_1ToCS_2(coor_1, parameter, L_1, L_2, ep_1, ep_2, type_1, type_2);
                if (t_2 == 54 || t_2 == 80) {
                    coor_2 = ixraTixBase.addProjNo(coor_2, ProjNo);
                }
            } else {
                System.out.println("请检查七参数或重置点数据正确性");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coor_2;
    }

}
