package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;

/**
 * Returns logged compliance check results for a data structure, with data type codes mapped.
 */
public class ObservanceCheckFromLogGetAction extends MMAction {
   
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
        HashMap outputHash = new HashMap();
        
        CheckDAO dao = new CheckDAO();		// 준수성 점검

        try {
            // 칼럼별 코드 매핑 설정
            HashMap codeMap = new HashMap();
            codeMap.put("SRC_DATATYPE_TP_CD", "DTTP");//data 유형
            codeMap.put("TG_DATATYPE_TP_CD", "DTTP");//data 유형
            setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));

            // 시작일시가 없으면 마지막 점검 시작일시를 사용
            if (in.get("START_DT") == null) {
            	// Written into the input map before observanceCheckFromLog below, which reads
            	// START_DT from it.
            	in.put("START_DT", dao.getLastStartDateObservanceCheckByDatStrId(in));
            }
            // PART2
            // 준수성 점검 결과 목록
            genOutputHash(outputHash, dao.observanceCheckFromLog(in), "OBSERVANCE-LIST");            

            
            return outputHash;
            
        } finally {
            dao.close();
        }
	}
}
