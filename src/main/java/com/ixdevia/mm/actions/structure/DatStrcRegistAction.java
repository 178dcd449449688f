/*
 * Creates a new data structure row with a freshly generated hex UUID id, copying name,
 * description, root flag, dictionary id and hierarchy values from the request. A missing or empty
 * parent id makes the new row its own parent. RETURN is set to the string "1" only after the
 * insert returns without error.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

/******** [ DatStrcRegistAction Class ] 데이터구조 신규 등록 ********/

public class DatStrcRegistAction extends MMAction {
    public DatStrcRegistAction() {
        super();
    }

        public HashMap execute(HashMap in)
            throws Exception {

            HashMap outputHashMap = new LinkedHashMap();
            TdatstrcDAO tdatstrcDAO = null;

            try {

                 UUIDHexGenerator gen = new UUIDHexGenerator();
                 // The id is generated before anything else so it can also serve as the parent id
                 // below.
                 String datStrcId = (gen.generate()).toString();
                 String parDatStrcId = (String)in.get("PAR_DAT_STRC_ID");
                 String datStrcNm = (String)in.get("DAT_STRC_NM");
                 String datStrcDesc = (String)in.get("DAT_STRC_DESC");
                 String rootYn = (String)in.get("ROOT_YN");
                 String ufwDicId = (String) in.get("UFW_DIC_ID");
                 String hierLvl = (String)in.get("HIER_LVL");
                 String hierSeq = (String)in.get("HIER_SEQ");

                 tdatstrcDAO = new TdatstrcDAO();

                 // Example: PAR_DAT_STRC_ID "" or absent with generated id X gives PAR_DAT_STRC_ID
                 // X; a given id Y stays Y.
                 parDatStrcId = (parDatStrcId != null && !"".equals(parDatStrcId)) ? parDatStrcId : datStrcId;

                HashMap param = new HashMap();
                param.put("DAT_STRC_ID", datStrcId);
                param.put("PAR_DAT_STRC_ID", parDatStrcId);
                param.put("DAT_STRC_NM", datStrcNm );
                param.put("DAT_STRC_DESC", datStrcDesc );
                param.put("ROOT_YN", rootYn );
                param.put("UFW_DIC_ID", ufwDicId );
                // HIER_LVL and HIER_SEQ are passed through as strings with no check here; the DAO
                // sets HIER_LVL from the parent's level PAR_HIER_LVL.
                param.put("HIER_LVL", hierLvl );
                param.put("PAR_HIER_LVL", in.get("PAR_HIER_LVL") );
                param.put("HIER_SEQ", hierSeq );

                // Any failure in the insert propagates before RETURN is set, so the map then never
                // reaches the caller.
                tdatstrcDAO.insert( param );

                outputHashMap.put( "RETURN","1" );

            }
            catch (Exception e) {
                throw e;
            }
            finally {
                tdatstrcDAO.close();
            }

            return outputHashMap;


    }
}
