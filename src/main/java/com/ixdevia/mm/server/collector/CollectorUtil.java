/*
 * Holds static helpers used while collecting. They track user-defined fields inside a parameter
 * map through a hidden key, test the `PRIOR_MODELING_TOOL` setting, drop column size and scale
 * that a data type does not use, and prefix model names with a localized type label. Each UDP
 * helper reads or writes the same `HashSet` stored under `UDP_KEY` in the map it is given.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import jspeed.base.property.PropertyService;

public class CollectorUtil {
    /**
     * The map key under which the names of user-defined fields are kept, as a `HashSet`, inside
     * the same map as the field values.
     */
    final static String UDP_KEY = "__UDP_FIELD_LIST";

    /**
     * Removes each listed field and then the list itself; a map without a list is left unchanged.
     */
    public static void removeUDP(HashMap info) {
        HashSet udpFieldList = (HashSet) info.get(UDP_KEY);
        if (udpFieldList == null)
            return;
        Iterator it = udpFieldList.iterator();
        while (it.hasNext())
            info.remove(it.next());
        info.remove(UDP_KEY);
    }

    /**
     * For example, `addUDP(p, "A", "x")` on an empty map leaves `p` with A=x and
     * `__UDP_FIELD_LIST`={A}; the list is created on first use.
     */
    public static void addUDP(HashMap param, String fieldName, String value) {
        param.put(fieldName, value);
        HashSet udpFieldList = (HashSet) param.get(UDP_KEY);
        if (udpFieldList == null) {
            udpFieldList = new HashSet();
            param.put(UDP_KEY, udpFieldList);
        }
        udpFieldList.add(fieldName);
    }

    public static boolean isUDP(HashMap param, String fieldName) {
        HashSet udpFieldList = (HashSet) param.get(UDP_KEY);
        if (udpFieldList == null)
            return false;
        return udpFieldList.contains(fieldName);
    }

    /**
     * Returns an empty array when no list exists; the order follows `HashSet` iteration and is not
     * defined.
     */
    public static String[] getUPDFields(HashMap param) {
        HashSet result = (HashSet) param.get(UDP_KEY);
        if (result == null)
            return new String[0];
        String[] resultArr = new String[result.size()];
        result.toArray(resultArr);
        return resultArr;
    }

    /**
     * True only when the system property `PRIOR_MODELING_TOOL` equals "collectModel"; a null
     * property gives false.
     */
    public static boolean isOnlyChangedElemReqInsert() {
        if ("collectModel"
                .equals(SysHandler.getInstance().getProperty("PRIOR_MODELING_TOOL")))
            return true;
        return false;
    }

    /**
     * Applies the same test as `isOnlyChangedElemReqInsert`.
     */
    public static boolean isFromCollectModel() {
        if ("collectModel"
                .equals(SysHandler.getInstance().getProperty("PRIOR_MODELING_TOOL")))
            return true;
        return false;
    }

    /**
     * `dataTypeInfo` maps an upper-cased type name to a `String` array: "N" in slot 0 drops
     * `COLUMN_SIZE`, and "N" in slot 1 drops `DECIMAL_DIGITS`.
     */
    public static void removeScaleSize(java.util.Map dataTypeInfo, java.util.Map param) {
        if ( param.get("TYPE_NAME") == null ) return;
        String[] temp;
        String isRemoveScale0 = SysHandler.getInstance().getProperty("ELEM_INFO.SCALE_0_REMOVE_YN");
        // An unset property counts as "Y", so a zero scale is removed by default.
        if ( isRemoveScale0 == null ) isRemoveScale0 = "Y";
        if ( (temp = (String[])dataTypeInfo.get(((String)param.get("TYPE_NAME")).toUpperCase())) != null){
            if ( temp[0].equals("N") ){
                if ( param.get("COLUMN_SIZE") != null ){
                        param.remove("COLUMN_SIZE");
                }
            }
            if ( param.get("DECIMAL_DIGITS") != null ) {
                // For example, type "number" with entry {"Y","Y"}: `DECIMAL_DIGITS` 0 is removed
                // under the default, while 2 is kept.
                if ( temp[1].equals("N")  || ("Y".equals(isRemoveScale0) && "0".equals(param.get("DECIMAL_DIGITS").toString()))){
                    param.remove("DECIMAL_DIGITS");
                }
            }
        }else{
            // For an unknown type, only a zero scale can be removed, and `COLUMN_SIZE` is kept.
            if ( "Y".equals(isRemoveScale0) && param.get("DECIMAL_DIGITS") != null && "0".equals(param.get("DECIMAL_DIGITS").toString()) ) {
                param.remove("DECIMAL_DIGITS");
            }
        }
    }

    public static String getModelName(String modelType, String modelName) {
        try {
            // "L" takes the display name of code `LORP`/L and every other value takes `LORP`/P,
            // both in the language set by `default.LangType`, giving "[label]name".
            if (modelType.equals("L"))
                return "["
                        + CodeHandler
                                .getInstance()
                                .getDisplayNm(
                                        "LORP",
                                        "L",
                                        PropertyService
                                                .getInstance()
                                                .getProperty(
                                                        "jspeed.properties",
                                                        "default.LangType"))
                        + "]" + modelName;
            else
                return "["
                        + CodeHandler
                                .getInstance()
                                .getDisplayNm(
                                        "LORP",
                                        "P",
                                        PropertyService
                                                .getInstance()
                                                .getProperty(
                                                        "jspeed.properties",
                                                        "default.LangType"))
                        + "]" + modelName;
        } catch (Exception e) {
            // If the lookup throws, a fixed letter is used instead: "P" gives "[P]name" and any
            // other type gives "[L]name".
            if (modelType.equals("P"))
                return "[P]" + modelName;
            return "[L]" + modelName;
        }
    }
}
