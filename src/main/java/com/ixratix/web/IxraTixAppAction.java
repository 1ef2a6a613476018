/*
 * Reads control-point pairs from text files, writes fitted parameters back as one-line files in
 * the same folder, and normalises WKT and number text. dataFile resolves the folder on every call,
 * so a changed system property takes effect at once; the tests rely on this when they point it at
 * a temporary folder.
 */
package com.ixratix.web;

import com.ixratix.bean.BaseCoordinate;
import com.ixratix.bean.CoincidentPoint;
import com.ixratix.bean.ParameterFour;
import com.ixratix.bean.ParameterSeven;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers of IxraTixAppImpl and IxraTixAppMoreImpl: the control-point and parameter files
 * of the data folder (system property "ixratix.data", default "data" under the working
 * directory), and the WKT and number formatting.
 */
public class IxraTixAppAction {

    private static Path dataFile(String name) {
        return Paths.get(System.getProperty("ixratix.data", "data"), name);
    }

    /**
     * 读取控制点文件 key.txt，每行一对："x1,y1[,z1] x2,y2[,z2]"；文件不存在时返回null
     */
    public static List<CoincidentPoint> readCoincidentPoint(String key) throws IOException {
        Path file = dataFile(key + ".txt");
        // A missing file gives null, not an empty list, so callers can tell "no file" apart from
        // "file with no usable pairs".
        if (!Files.exists(file)) {
            return null;
        }
        List<CoincidentPoint> coincidentPoint = new ArrayList<CoincidentPoint>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            // Lines that do not split into exactly two whitespace-separated tokens, blank lines
            // included, are skipped silently. Each token is then split on commas, so "1,2 3,4"
            // gives a 2D pair, and three values per token also give z.
            String[] pair = line.trim().split("\\s+");
            if (pair.length == 2) {
                coincidentPoint.add(new CoincidentPoint(new BaseCoordinate(pair[0].split(",")), new BaseCoordinate(pair[1].split(","))));
            }
        }
        return coincidentPoint;
    }

    /**
     * 保存四参数到 4param.param
     */
    public static void setParameterFour(ParameterFour parameter) throws IOException {
        write("4param.param", parameter.toStringShort());
    }

    /**
     * 保存七参数到 type.param：dX,dY,dZ,m,wX,wY,wZ
     */
    public static void setParameterSeven(ParameterSeven parameter, String type) throws IOException {
        // Values are joined with plain string concatenation, so small values such as 1.0E-6 are
        // written in exponent form, which Double.parseDouble reads back.
        write(type + ".param", parameter.getDX() + "," + parameter.getDY() + "," + parameter.getDZ() + "," + parameter.getM()
                + "," + parameter.getWX() + "," + parameter.getWY() + "," + parameter.getWZ());
    }

    private static void write(String name, String text) throws IOException {
        // Files.write with no options creates the file or truncates it, so each save replaces the
        // whole file with one line.
        Files.write(dataFile(name), Collections.singletonList(text), StandardCharsets.UTF_8);
    }

    /**
     * wkt格式化：小写，去首尾空格，连续空白为一个空格，括号和逗号两侧无空格
     */
    public static String formatWKT(String wkt) {
        // Example: " POINT ( 1 2 , 3 4 ) " becomes "point(1 2,3 4)". The second replace drops at
        // most one space on each side of a bracket or comma, which is enough only because the
        // first replace has already collapsed runs of whitespace.
        return wkt.toLowerCase().trim().replaceAll("\\s+", " ").replaceAll(" ?([(),]) ?", "$1");
    }

    /**
     * 不用科学计数法、不舍入的数字字符串
     */
    public static String doubleToString(double d) {
        // BigDecimal.valueOf goes through Double.toString, so 1.0E-6 becomes "0.0000010" and 100.0
        // stays "100.0".
        return BigDecimal.valueOf(d).toPlainString();
    }
}
