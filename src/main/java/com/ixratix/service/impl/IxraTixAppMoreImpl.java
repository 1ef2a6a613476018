/*
 * Converts WKT text for points, linestrings, polygons and their multi forms by splitting out each
 * vertex, converting it through an IIxraTixApp and writing the result back as upper-case WKT. One
 * private method parses the text by bracket positions and commas, and a second converts a single
 * vertex by choosing the IIxraTixApp overload that the mode names. Public overloads fill the
 * arguments their mode does not use with zeros or nulls. Vertices are converted independently, and
 * rings and parts keep their input order.
 */
package com.ixratix.service.impl;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterSeven;
import com.ixratix.service.IIxraTixApp;
import com.ixratix.service.IIxraTixAppMore;
import com.ixratix.web.IxraTixAppAction;

import java.util.List;

/**
 * Converts WKT geometries vertex by vertex. Every public overload calls the private worker with a
 * mode code that selects the IIxraTixApp overload to use.
 */
public class IxraTixAppMoreImpl implements IIxraTixAppMore {

    /**
     * Built as an IxraTixAppImpl, which holds its own base and ellipsoid objects.
     */
    private IIxraTixApp ixraTixApp;

    /**
     * Modes 1 and 2 read control points through IxraTixAppAction, 3 and 6 use parameters given by
     * the caller, and 4, 5 and 7 work from given coincident points.
     */
    private final int ixraTix4Param=1;
    private final int ixraTix7Param=2;
    private final int ixraTix4ParamByParam=3;
    private final int ixraTix4ParamByPoint=4;
    private final int ixraTix4ParamByPointAsS=5;
    private final int ixraTix7ParamByParam=6;
    private final int ixraTix7ParamByPoint=7;


    public IxraTixAppMoreImpl() {
        ixraTixApp = new IxraTixAppImpl();
    }

    @Override
    public String CS_1ToCS_2(String wkt_1) {
        // Only the mode matters here; the zeros and nulls fill arguments this mode ignores.
        return CS_1ToCS_2(wkt_1, 0, 0, null,null,null,0, null,ixraTix4Param);
    }

    @Override
    public String CS_1ToCS_2(String wkt_1,double L_1, double L_2, String type){
        return CS_1ToCS_2(wkt_1, L_1, L_2, type,null,null,0, null,ixraTix7Param);
    }

    @Override
    public String CS_1ToCS_2(String wkt_1, ParameterFour parameter) {
        return CS_1ToCS_2(wkt_1, 0, 0, null,parameter,null,0, null,ixraTix4ParamByParam);
    }

    @Override
    public String CS_1ToCS_2(String wkt_1, List<CoincidentPoint> coincidentPoint) {
        return CS_1ToCS_2(wkt_1, 0, 0, null,null,coincidentPoint,0, null,ixraTix4ParamByPoint);
    }

    @Override
    public String CS_1ToCS_2(String wkt_1, List<CoincidentPoint> coincidentPoint, double s) {
        return CS_1ToCS_2(wkt_1, 0, 0, null,null,coincidentPoint,s, null,ixraTix4ParamByPointAsS);
    }

    @Override
    public String CS_1ToCS_2(String wkt_1, ParameterSeven parameterSeven, double L_1, double L_2, String type) {
        return CS_1ToCS_2(wkt_1, L_1, L_2, type,null,null,0, parameterSeven,ixraTix7ParamByParam);
    }

    @Override
    public String CS_1ToCS_2(String wkt_1, List<CoincidentPoint> coincidentPoint, double L_1, double L_2, String type) {
        return CS_1ToCS_2(wkt_1, L_1, L_2, type,null,coincidentPoint,0, null,ixraTix7ParamByPoint);
    }



    /**
     * formatWKT runs outside the try, so its exceptions reach the caller. An unrecognised geometry
     * returns "", and so does an exception during conversion.
     */
    private String CS_1ToCS_2(String wkt_1,double L_1, double L_2, String type,ParameterFour parameter,
                              List<CoincidentPoint> coincidentPoint,double s,ParameterSeven parameterSeven ,int mode) {
        // Stays "" when the formatted text matches none of the six prefixes.
        String wkt_2 = "";
        //对wkt数据格式化
        wkt_1=IxraTixAppAction.formatWKT(wkt_1);
        try {
            // The prefixes are matched in lower case with startsWith, so these checks depend on
            // the text formatWKT returns; "point" does not match "multipoint", so these two checks
            // cannot catch each other's input.
            if (wkt_1.startsWith("point")) {
                wkt_2 = "POINT  ( ";
                // The coordinate text is everything between the first "(" and the last ")", split
                // on single spaces, so "point(10 20)" gives ["10","20"].
                BaseCoordinate coor_1 = new BaseCoordinate(wkt_1.substring(wkt_1.indexOf("(") + 1, wkt_1.lastIndexOf(")")).split(" "));
                BaseCoordinate coor_2 = CS_1ToCS_2(coor_1,L_1,L_2,type,parameter,coincidentPoint,s,parameterSeven,mode);
                wkt_2 += IxraTixAppAction.doubleToString(coor_2.getX()) + " " + IxraTixAppAction.doubleToString(coor_2.getY()) + ")";
            } else if (wkt_1.startsWith("linestring")) {
                wkt_2 = "LINESTRING  ( ";
                // Each comma-separated vertex is converted on its own and written back in the same
                // order.
                String points[] = wkt_1.substring(wkt_1.indexOf("(") + 1, wkt_1.lastIndexOf(")")).split(",");

                for (int i = 0; i < points.length; i++) {
                    BaseCoordinate coor_1 = new BaseCoordinate(points[i].split(" "));
                    BaseCoordinate coor_2 = CS_1ToCS_2(coor_1,L_1,L_2,type,parameter,coincidentPoint,s,parameterSeven,mode);
                    wkt_2 += IxraTixAppAction.doubleToString(coor_2.getX()) + " " + IxraTixAppAction.doubleToString(coor_2.getY());
                    // The separator goes between vertices, never after the last one.
                    if (i < points.length - 1) {
                        wkt_2 += ", ";
                    }
                }

                wkt_2 += ")";

            } else if (wkt_1.startsWith("polygon")) {
                wkt_2 = "POLYGON  (( ";
                // Offsets +2 and -1 drop the outer "((" and "))", and "),(" then splits the rings:
                // "polygon((0 0,1 0),(2 2,3 3))" gives "0 0,1 0" and "2 2,3 3". This needs no
                // space inside those bracket pairs.
                String polygons[] = wkt_1.substring(wkt_1.indexOf("(") + 2, wkt_1.lastIndexOf(")") - 1).split("\\),\\(");

                for (int j = 0; j < polygons.length; j++) {
                    String points[] = polygons[j].split(",");

                    for (int i = 0; i < points.length; i++) {
                        BaseCoordinate coor_1 = new BaseCoordinate(points[i].split(" "));
                        BaseCoordinate coor_2 = CS_1ToCS_2(coor_1,L_1,L_2,type,parameter,coincidentPoint,s,parameterSeven,mode);
                        wkt_2 += IxraTixAppAction.doubleToString(coor_2.getX()) + " " + IxraTixAppAction.doubleToString(coor_2.getY());
                        if (i < points.length - 1) {
                            wkt_2 += ", ";
                        }
                    }
                    if (j < polygons.length - 1) {
                        // Rings are rejoined with "), ( ", and the whole is closed by "))" after
                        // the loop.
                        wkt_2 += "), ( ";
                    }
                }

                wkt_2 += "))";

            } else if (wkt_1.startsWith("multipoint")) {
                wkt_2 = "MULTIPOINT  ( ";
                // Parsed just like a linestring: the text between the outer brackets is split on
                // ",".
                String points[] = wkt_1.substring(wkt_1.indexOf("(") + 1, wkt_1.lastIndexOf(")")).split(",");

                for (int i = 0; i < points.length; i++) {
                    BaseCoordinate coor_1 = new BaseCoordinate(points[i].split(" "));
                    BaseCoordinate coor_2 = CS_1ToCS_2(coor_1,L_1,L_2,type,parameter,coincidentPoint,s,parameterSeven,mode);
                    wkt_2 += IxraTixAppAction.doubleToString(coor_2.getX()) + " " + IxraTixAppAction.doubleToString(coor_2.getY());

                    if (i < points.length - 1) {
                        wkt_2 += ", ";
                    }
                }

                wkt_2 += ")";

            } else if (wkt_1.startsWith("multilinestring")) {
                wkt_2 = "MULTILINESTRING  (( ";
                // Uses the same bracket offsets and "),(" split as a polygon, with each part read
                // as a line.
                String polygons[] = wkt_1.substring(wkt_1.indexOf("(") + 2, wkt_1.lastIndexOf(")") - 1).split("\\),\\(");

                for (int j = 0; j < polygons.length; j++) {
                    String points[] = polygons[j].split(",");

                    for (int i = 0; i < points.length; i++) {
                        BaseCoordinate coor_1 = new BaseCoordinate(points[i].split(" "));
                        BaseCoordinate coor_2 = CS_1ToCS_2(coor_1,L_1,L_2,type,parameter,coincidentPoint,s,parameterSeven,mode);
                        wkt_2 += IxraTixAppAction.doubleToString(coor_2.getX()) + " " + IxraTixAppAction.doubleToString(coor_2.getY());

                        if (i < points.length - 1) {
                            wkt_2 += ", ";
                        }
                    }

                    if (j < polygons.length - 1) {
                        wkt_2 += "), ( ";
                    }
                }

                wkt_2 += "))";

            } else if (wkt_1.startsWith("multipolygon")) {
                wkt_2 = "MULTIPOLYGON  ((( ";
                // Offsets +3 and -2 drop "(((" and ")))", then ")),((" splits polygons:
                // "multipolygon(((0 0,1 1)),((2 2,3 3),(4 4,5 5)))" gives "0 0,1 1" and "2 2,3
                // 3),(4 4,5 5", and the second splits into two rings below.
                String multipolygons[] = wkt_1.substring(wkt_1.indexOf("(") + 3, wkt_1.lastIndexOf(")") - 2).split("\\)\\),\\(\\(");

                for (int k = 0; k < multipolygons.length; k++) {
                    String polygons[] = multipolygons[k].split("\\),\\(");

                    for (int j = 0; j < polygons.length; j++) {
                        String points[] = polygons[j].split(",");

                        for (int i = 0; i < points.length; i++) {
                            BaseCoordinate coor_1 = new BaseCoordinate(points[i].split(" "));
                            BaseCoordinate coor_2 = CS_1ToCS_2(coor_1,L_1,L_2,type,parameter,coincidentPoint,s,parameterSeven,mode);
                            wkt_2 += IxraTixAppAction.doubleToString(coor_2.getX()) + " " + IxraTixAppAction.doubleToString(coor_2.getY());

                            if (i < points.length - 1) {
                                wkt_2 += ", ";
                            }
                        }

                        if (j < polygons.length - 1) {
                            wkt_2 += "), ( ";
                        }
                    }

                    if (k < multipolygons.length - 1) {
                        // Polygons are rejoined with ")), (( " and rings within each polygon with
                        // "), ( ".
                        wkt_2 += ")), (( ";
                    }
                }

                wkt_2 += ")))";

            }

        } catch (Exception e) {
            // Parsing failures such as a missing bracket end up here, while errors inside one
            // vertex's conversion are already caught by the per-vertex method.
            e.printStackTrace();
            wkt_2 = "";
        }
        return wkt_2;
    }


    /**
     * Converts one vertex with the IIxraTixApp overload the mode names, and an unknown mode
     * returns the fresh BaseCoordinate. In modes 1, 2 and 7 each call reads or fits parameters
     * again, so a geometry with n vertices does that n times.
     */
    private BaseCoordinate CS_1ToCS_2(BaseCoordinate coor_1,double L_1, double L_2, String type,ParameterFour parameter,
                                      List<CoincidentPoint> coincidentPoint,double s,ParameterSeven parameterSeven ,int mode){
        BaseCoordinate coor_2=new BaseCoordinate();
        try {
            switch (mode){
                case ixraTix4Param:
                    coor_2 = ixraTixApp.CS_1ToCS_2(coor_1);
                    break;
                case ixraTix7Param:
                    coor_2 = ixraTixApp.CS_1ToCS_2(coor_1,L_1,L_2,type);
                    break;
                case ixraTix4ParamByParam:
                    coor_2 = ixraTixApp.CS_1ToCS_2(coor_1,parameter);
                    break;
                case ixraTix4ParamByPoint:
                    coor_2 = ixraTixApp.CS_1ToCS_2(coor_1,coincidentPoint);
                    break;
                case ixraTix4ParamByPointAsS:
                    coor_2 = ixraTixApp.CS_1ToCS_2(coor_1,coincidentPoint,s);
                    break;
                case ixraTix7ParamByParam:
                    coor_2 = ixraTixApp.CS_1ToCS_2(coor_1,parameterSeven,L_1,L_2,type);
                    break;
                case ixraTix7ParamByPoint:
                    coor_2 = ixraTixApp.CS_1ToCS_2(coor_1,coincidentPoint,L_1,L_2,type);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Printed and swallowed, so one failing vertex does not stop the loop; the fresh
            // BaseCoordinate is written out in its place.
            e.printStackTrace();
        }
        return  coor_2;
    }
}
