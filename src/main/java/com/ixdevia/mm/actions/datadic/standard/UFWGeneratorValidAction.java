/*
 * Builds a physical name for each input line and checks that every piece of that line has a
 * standard word. It looks up the dictionary's separator code and joins each line's abbreviations
 * with it. The input arrives as parallel arrays, and consecutive entries with the same LINE value
 * form one line. It writes one result row per line, up to SIZE rows, under RETURN.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.MessageHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

/*
 * desc : 단어 Generator Action Class
 */
public class UFWGeneratorValidAction extends MMAction{
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new LinkedHashMap();
		
		try {
			
			HashMap[] result = null;
			
			ArrayHelper ah = new ArrayHelper();
			
			Object utwId = in.get("UTW_ID");
			// SIZE defaults to "0", and Integer.parseInt throws if the value is not numeric.
			String size=StringHelper.nvl((String)in.get("SIZE"), "0");
			
			String preLine = "";
			
			// the dictionary's physical separator joins the abbreviations, as the composer does
			CacheResultSet rs = getUfw().ufwDicGet(in);
			// If the dictionary lookup returns no row, the separator is empty and the
			// abbreviations are joined directly.
			String pdcd = rs.next() ? StringHelper.nvl(CodeHandler.getInstance().getCodeValue("PDCD", rs.getString("PHSC_DLMT_CD"), (String)in.get("SESS_LANG_TYPE")), "") : "";
			
			if(ah.isArray(utwId)){
				
				int index = 0;
				
				Object[] utwIdArray = ah.fetchArrayOfArray(utwId);
				Object[] abbrIdArray = ah.fetchArrayOfArray(in.get("ABBR_ID"));
				Object[] utwNmIdArray = ah.fetchArrayOfArray(in.get("UTW_NM_ID"));
				Object[] fullUTWArray = ah.fetchArrayOfArray(in.get("FULL_UTW_NM"));
				Object[] utwNmArray = ah.fetchArrayOfArray(in.get("UTW_NM"));
				Object[] abbrArray = ah.fetchArrayOfArray(in.get("ABBR"));
				Object[] enNmArray = ah.fetchArrayOfArray(in.get("EN_NM"));
				Object[] lineArray = ah.fetchArrayOfArray(in.get("LINE"));

				// For example, SIZE 5 with 3 entries gives 3 rows, and a negative SIZE gives 0.
				// Slots stay null if there are fewer lines than rows.
				int resultSize = Math.max(0, Math.min(Integer.parseInt(size), utwIdArray.length));
				result = new HashMap[resultSize];
				
				for(int i=0; i < utwIdArray.length && index < result.length; i++){
					
					// Only the first entry of a run of equal LINE values starts a group, so the
					// same line appearing again later starts a new group.
					if(!preLine.equals(lineArray[i])){
						
						preLine = (String)lineArray[i];
						
						// the line's pieces: their abbreviations make its physical name, and a piece
						// without a standard word fails the line
						String phscNm = "";
						String succYn = "Y";
						for(int j = i; j < utwIdArray.length && preLine.equals(lineArray[j]); j++){
							// For example, the pieces CUST and NO with separator _ give CUST_NO.
							phscNm += (j > i ? pdcd : "") + StringHelper.nvl(abbrArray == null ? null : (String)abbrArray[j], "");
							if("".equals(StringHelper.nvl((String)utwIdArray[j], ""))) succYn = "N";
						}
						
						result[index] = new HashMap();
						result[index].put("LINE", lineArray[i]);
						result[index].put("VALD_CHECK_SUCC_YN", succYn);
						
						result[index].put("ERROR_MSG", "Y".equals(succYn) ? "" : MessageHandler.getInstance().getMessage("SMSG_UT004", (String)in.get("SESS_LANG_TYPE")));
						result[index].put("PHSC_NM", phscNm);
						
						index++;
					}
				}

				
				
			}
			
			// If UTW_ID is not an array, result stays null here.
			genOutputHash(outputHash, result, "RETURN");
			
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return outputHash;
	}

}
