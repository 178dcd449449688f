/*
 * Builds an infotype physical name and logical name for each row of parallel input arrays, keyed
 * by index into the COL_DOM_NM array. Each name joins the domain name with the abbreviation, then
 * the scale and precision when they are set. The pair and the row's LINE value go into one map per
 * row. The rows are handed to genOutputHash under "RETURN".
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INFOTYPEAutoGeneratorAction extends MMAction {

	/**
	 * Desc 	: Generates infotype names from the column domain names, abbreviations, scales and precisions
	 * @Method Name : execute
	 * @param in : HashMap
	 * @return : HashMap
	 *				 	 - RETURN
	 *				         * INFOTYPE_NM : Infotype Name
	 *				         * INFOTYPE_LGCL_NM : Infotype Logical Name
	 *				         * LINE : Line
	 * @exception Exception
	 */
	public HashMap execute(HashMap in) throws Exception {
		// LinkedHashMap keeps output keys in insertion order.
		HashMap outputHash		   = new LinkedHashMap();

		try{
			HashMap[] result           = null;
			ArrayHelper ah             = new ArrayHelper();
			Object colDomNm            = in.get("COL_DOM_NM");
            String infotypeNm          = null;
            String infotypeLgclNm      = null;
			// When COL_DOM_NM is not an array, result stays null and that null is what
			// genOutputHash receives.
			if(ah.isArray(colDomNm)) {
				ah.fetchArrayOfArray(in.get("DOM_GRP_NM"));
				Object[] colDomNmArray      = ah.fetchArrayOfArray(colDomNm);
				ah.fetchArrayOfArray(in.get("DBMS_DATATYPE"));
				Object[] abbrArray          = ah.fetchArrayOfArray(in.get("ABBR"));
				Object[] dfltScalArray      = ah.fetchArrayOfArray(in.get("DFLT_SCAL"));
				Object[] dfltPrcsArray      = ah.fetchArrayOfArray(in.get("DFLT_PRCS"));
				Object[] lineArray          = ah.fetchArrayOfArray(in.get("LINE"));
                Object[] domLgclNmArray     = ah.fetchArrayOfArray(in.get("DOMAIN_LGCL_NM"));
				ah.fetchArrayOfArray(in.get("DOMAIN_GRP_LGCL_NM"));
				// The other arrays are read at the same index, so each must be at least as long as
				// this one.
				result = new HashMap[colDomNmArray.length];
				for(int i=0; i<colDomNmArray.length; i++) {
				    System.out.println("INFOTYPEAutoGeneratorAction.start ==> "+i);
					result[i] = new HashMap();
					// A scale below 1, or an empty or null scale, drops both scale and precision,
					// so the scale "0" with precision "2" gives just "AMTN". A non-numeric scale
					// throws NumberFormatException.
					if(dfltScalArray[i] != null && !"".equals(dfltScalArray[i]) && Integer.parseInt((String)dfltScalArray[i]) >= 1){
						// With domain "AMT", abbr "N", scale "15" and precision "2", this yields
						// "AMTN15.2".
						if(dfltPrcsArray[i] != null && !"".equals(dfltPrcsArray[i]) && Integer.parseInt((String)dfltPrcsArray[i]) >= 1){
							infotypeNm = (String)colDomNmArray[i] +
										 abbrArray[i]      +
										 dfltScalArray[i]  + "." +
										 dfltPrcsArray[i];
                            infotypeLgclNm = (String)domLgclNmArray[i] +
										 abbrArray[i]      +
										 dfltScalArray[i]  + "." +
										 dfltPrcsArray[i];

						}else{
							// A precision below 1 leaves only the scale, as in "AMTN15".
							infotypeNm = (String)colDomNmArray[i]  +
										 abbrArray[i]   +
										 dfltScalArray[i];
                                        infotypeLgclNm = (String)domLgclNmArray[i] +
                                                    abbrArray[i]            +
                                                    dfltScalArray[i];
						}
					}else{
						infotypeNm = (String)colDomNmArray[i]  +
									 abbrArray[i];
                                    infotypeLgclNm = (String)domLgclNmArray[i] +
                                                     abbrArray[i];
					}
					result[i].put("INFOTYPE_NM"        , infotypeNm);
                    result[i].put("INFOTYPE_LGCL_NM"        , infotypeLgclNm);
					// LINE is copied through unchanged so callers can match each generated name to
					// its source row.
					result[i].put("LINE"      , lineArray[i]);
				}
			}
			genOutputHash(outputHash, result, "RETURN");
			return outputHash;
		}
		catch (Exception e) {
			// The stack trace is printed, then the same exception is rethrown to the caller.
			e.printStackTrace();
			throw e;
		}
	}

}
