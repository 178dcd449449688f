/*
 * Registers a new user-defined object type in one transaction. It derives a code ID from a
 * sequence, then writes the common code, its per-language names and the element type, and applies
 * insert, update or delete rows for attached symbol files. When the parent type is UserDefMeta it
 * also creates a menu action with per-language labels and a package mapping, appends a workflow
 * process entry, and registers a WorkItem code with prefixed names. All steps reuse the same input
 * map and overwrite its keys between DAO calls, so the order of the puts matters. Last, it raises
 * the code version, commits, and reloads the system and code caches.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.admin.menu.TcmenuactDAO;
import com.ixdevia.mm.dao.admin.menu.TcmenudisplayDAO;
import com.ixdevia.mm.dao.admin.menu.TcpkgmenumapDAO;
import com.ixdevia.mm.dao.elem.TelemtypeDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdfileDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.dao.sys.MmsysDAO;
import com.ixdevia.mm.dao.workflow.TwfprocattrconfDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

/*
 * 설명 : 사용자정의 객체 등록
 */
public class NewUserDefTypeRegistAction extends MMAction {
    /*
     * 사용자정의 객체 등록
     */
    public HashMap execute(HashMap in) throws Exception
    {
        // The output carries only RETURN, which holds the row count of the first TMMCD insert.
        HashMap outputHashMap = new LinkedHashMap();
        TmmcdDAO mmcdDAO = null; //공통코드 
        TmmcdnmDAO mmcdnmDAO = null; //공통코드명
        TmmcdfileDAO mmcdfileDAO = null; //공통코드파일
        MmsysDAO mmsysDAO = null; //시스템테이블
        TelemtypeDAO elemtypeDAO = null; //요소유형 
        TwfprocattrconfDAO wfprocattrconfDAO = null; //업무프로세스 속성
        TcmenuactDAO cmenuactDAO = null; //메뉴
        TcmenudisplayDAO cmenudisplayDAO = null; //메뉴명
        TcpkgmenumapDAO cpkgmenumapDAO = null; //메뉴&패키지맵핑
        
        try
        {
            ArrayHelper ah = new ArrayHelper(); //배열 처리 유틸
            
            mmcdDAO = new TmmcdDAO(); //공통코드
            // Every other DAO is built on mmcdDAO's DB assistant, so all reads and writes share
            // one connection and one transaction that only mmcdDAO begins, commits, rolls back and
            // closes.
            mmcdnmDAO = new TmmcdnmDAO(mmcdDAO.getDBAssistant()); //공통코드명
            mmcdfileDAO = new TmmcdfileDAO(mmcdDAO.getDBAssistant()); //공통코드File
            mmsysDAO = new MmsysDAO(mmcdDAO.getDBAssistant()); //시스템 테이블
            elemtypeDAO = new TelemtypeDAO(mmcdDAO.getDBAssistant()); //요소 유형
            wfprocattrconfDAO = new TwfprocattrconfDAO(mmcdDAO.getDBAssistant()); //업무프로세스 속성
            cmenuactDAO = new TcmenuactDAO(mmcdDAO.getDBAssistant()); //메뉴
            cmenudisplayDAO = new TcmenudisplayDAO(mmcdDAO.getDBAssistant()); //메뉴명 
            cpkgmenumapDAO = new TcpkgmenumapDAO(mmcdDAO.getDBAssistant()); //메뉴 & 패키지 맵핑

            // The transaction has to begin before the sequence lookup and all inserts, so that a
            // failure at any later step rolls the whole registration back.
            mmcdDAO.begin();
            
            //메뉴 표시명(DISPLAY_NM 키는 이후 덮어써지므로 미리 보관)
            Object displayNm = in.get("DISPLAY_NM");
            
            /* #########################################################################
             * TMMCD 테이블 insert 
             * ######################################################################### */
            //공통코드 일련번호 가져오기
            CacheResultSet rs = mmcdDAO.findKeyByuserdef(in); 
            
            // If the sequence row gives SEQ "12", the ID becomes OBJT_TPCD12; if no row comes
            // back, the bare prefix is used.
            String mmCd = "OBJT_TPCD"; //공통코드ID(OBJT_TPCD + 일련번호)
            if(rs.next())
            {
                mmCd += rs.getString("SEQ");
            }
            // These three keys feed the insert below and are overwritten later for the WorkItem
            // code, so this insert must run first.
            in.put("MM_CD_GRP_ID","OBJT"); //공통코드그룹ID
            in.put("MM_CD",mmCd);         //공통코드ID = 사용자정의 객체유형ID
            in.put("MM_CD_ETC","");       //공통코드기타
            //공통코드 등록
            int result = mmcdDAO.insert(in);
            
            //다국어 코드, 코드명 원본(이후 루프에서 재사용)
            Object langCd2 = in.get("LANG_CD");
            Object langCd = in.get("LANG_CD");
            // Second copies are kept because the name loop below overwrites langCd and mmCdNm,
            // while the menu and WorkItem loops later need the original arrays.
            Object mmCdNm2 = in.get("MM_CD_NM");
            Object mmCdNm = in.get("MM_CD_NM");

            /* #########################################################################
             * TMMCDNM 테이블 insert 
             * ######################################################################### */
            //사용자정의객체 유형명 다국어 처리
            if(ah.isArray(langCd))
            {
                // Names are read by the language array's positions, so callers must send at least
                // as many names as language codes; a blank entry is stored as null.
                Object[] langCdArray = ah.fetchArrayOfArray(langCd); //다국어 코드
                Object[] mmCdNmArray = ah.fetchArrayOfArray(mmCdNm); //다국어 코드명
                
                for(int i=0; i<langCdArray.length; i++)
                {
                    langCd = langCdArray != null && langCdArray[i] != null && !"".equals(langCdArray[i]) ? (String)langCdArray[i] : null;
                    mmCdNm = mmCdNmArray != null && mmCdNmArray[i] != null && !"".equals(mmCdNmArray[i]) ? (String)mmCdNmArray[i] : null;
    
                    in.put("LANG_CD", langCd); //다국어코드
                    in.put("DEL_YN", "N");  //삭제여부
                    in.put("DISPLAY_NM", mmCdNm);  //다국어 코드명
                    
                    // Each pass writes one name row, and MM_CD still in the map ties it to the new
                    // code.
                    mmcdnmDAO.insert(in);
                }   
            }
            
            /* #########################################################################
             * TELEMTYPE 테이블 insert 
             * ######################################################################### */
            in.put("UPD_DT", DateUtil.getToday());
            in.put("ELEM_TP_ID", mmCd);
            // A missing or empty parent falls back to UserDefMeta, which also turns on the menu
            // and workflow block further down.
            in.put("PAR_ELEM_TP_ID", in.get("PAR_ELEM_TP_ID")!=null && !"".equals(in.get("PAR_ELEM_TP_ID"))?in.get("PAR_ELEM_TP_ID") : "UserDefMeta"); //부모객체유형ID(없으면 UserDefMeta)
            //다국어 처리 후 마지막 유형명
            in.put("ELEM_TP_NM", mmCdNm);
            in.put("HIER_LVL", "1"); //계층레벨
            // The sequence is prefixed with "10", so SEQ "12" gives a hierarchy order of 1012.
            in.put("HIER_SEQ", "10" +rs.getString("SEQ"));//계층순서
            in.put("USE_LGCL_COL_NM", ""); //논리적컬럼 사용여부
            in.put("USE_PHSC_COL_NM", ""); //물리적컬럼사용여부
            //요소유형 등록
            elemtypeDAO.insert(in);
            
            /* #########################################################################
             * TMMCDFILE 테이블 insert 
             * ######################################################################### */
            //공통코드파일 등록
            Object fileTeCd = in.get("FILE_TP_CD"); //파일타입코드
            if(ah.isArray(fileTeCd))
            {
                fileTeCd = ah.fetchArrayOfArray(fileTeCd); //파일타입코드 배열
                // User file names and file sequences are read by the file type array's positions,
                // so all three arrays must line up entry for entry.
                Object userFileNm = in.get("USER_FILE_NM") != null ? ah.fetchArrayOfArray(in.get("USER_FILE_NM")) : null; //사용자파일명
                //파일순번 배열
                Object fileSeq = in.get("FILE_SEQ") != null ? ah.fetchArrayOfArray(in.get("FILE_SEQ")) : null;

                //첨부파일 순번
                int index = 0;
                // index only advances for insert and update entries, so saveAttach gets the
                // attachment's order rather than i. For types [WFGB_D, WFGB_I, WFGB_U], it is
                // called with 0 and then 1.
                for(int i=0; i<((Object[])fileTeCd).length; i++)
                {
                    //파일타입
                    String fileTeCdTmp = ((Object[])fileTeCd)[i] != null && !"".equals(((Object[])fileTeCd)[i]) ? (String)((Object[])fileTeCd)[i] : null;
    
                    String userFileNmTmp = userFileNm != null && ((Object[])userFileNm)[i] != null && !"".equals(((Object[])userFileNm)[i]) ? (String)((Object[])userFileNm)[i] : null;
                    String fileSeqTmp = fileSeq != null && ((Object[])fileSeq)[i] != null && !"".equals(((Object[])fileSeq)[i]) ? (String)((Object[])fileSeq)[i] : null;
    
                    String dir = PropertyService.getInstance().getProperty("mm.config","userdefobj.uploadDir");
                    System.out.println("dir====>"+dir);
                    // A configured path of "upload/obj" becomes WEB_INF_REAL_PATH + "/upload/obj";
                    // a leading slash is kept as is and no second slash is added.
                    dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/")?"":"/") + dir;
                    System.out.println("dir====>"+dir);
        
                    // A type other than the three codes leaves fileName null and writes no file
                    // row.
                    String fileName = null;
                    //등록, 수정일 경우 
                    if("WFGB_I".equals(fileTeCdTmp) || "WFGB_U".equals(fileTeCdTmp))
                    {
                        //첨부파일 서버에 저장
                        fileName = saveAttach(index++, dir, userFileNmTmp, false);
                    }//삭제일 경우
                    else if("WFGB_D".equals(fileTeCdTmp))
                    {
                        // A delete saves no attachment; the empty name is only carried into the
                        // delete call.
                        fileName = "";
                    }   
                    
                    //심볼 식별자
                    in.put("SYMBOL_CD","SYMBOL"+fileSeqTmp);
                    in.put("FILE_SEQ", fileSeqTmp); //파일순번
                    // The stored position is the configured relative path, not the absolute
                    // directory the file was saved under.
                    in.put("FILE_POS", PropertyService.getInstance().getProperty("mm.config","userdefobj.uploadDir")); //파일위치
                    in.put("USER_FILE_NM", userFileNmTmp); //사용자파일명
                    in.put("PHSC_FILE_NM", fileName); //물리적 파일명
                    
                    System.out.println("userdefobj.uploadDir = " + PropertyService.getInstance().getProperty("mm.config","userdefobj.uploadDir"));
                    System.out.println("fileName = " + fileName);
                    System.out.println("userFileName = " + userFileNmTmp);
                    //'WFGB_I','WFGB_U', 'WFGB_D'
                    if("WFGB_I".equals(fileTeCdTmp))
                    {
                        //공통코드파일 등록
                        mmcdfileDAO.insert(in);
                    }
                    else if("WFGB_U".equals(fileTeCdTmp))
                    {
                        //공통코드파일 수정
                        mmcdfileDAO.update(in);
                    }
                    else if("WFGB_D".equals(fileTeCdTmp))
                    {
                        //공통코드파일 삭제
                        mmcdfileDAO.delete(in);
                    }
                }   
            }
            
            //UserDefMeta 등록시에만 구성요소 추가
            if("UserDefMeta".equals(in.get("PAR_ELEM_TP_ID")))
            {
                //menu 등록 : 메뉴 액션
                String menuActId = "MM_MAINMENU_WORK_OBJ_"+mmCd;
                // For code OBJT_TPCD12 this gives MM_MAINMENU_WORK_OBJ_OBJT_TPCD12, which the
                // display and package-mapping inserts reuse from the map.
                in.put("MENU_ACT_ID", menuActId); //메뉴액션ID
                in.put("MENU_ACTION_YN", "N"); //메뉴액션여부
                in.put("BIZ_AUTH_YN", "N"); //업무권한여부
                in.put("SCREEN_TYPE_CD", "4101"); //화면타입코드
                in.put("SCREEN_ID", "MM.Biz.Common"); //화면ID
                in.put("MENU_FORM_URL", "MM.Biz.Common.MMEDAInput.MMNewUserDefineObjectInputForm"); //메뉴폼URL 
                in.put("MENU_LOCATION_CD", "4201"); //메뉴위치
                in.put("MENU_ITEM_YN", "N"); //노드여부
                in.put("MENU_DISPLAY_YN", "Y"); //메뉴표시여부
                in.put("POPUP_YN", "Y"); //팝업여부
                in.put("DISPLAY_DEPTH", "0"); //표시깊이
                in.put("DISPLAY_ORDER", "0"); //표시순서
                in.put("CRE_ID", "1");        //생성ID              
                in.put("UPD_ID", "0");        //수정ID
                //메뉴액션 등록
                cmenuactDAO.insert(in);
                //표시명(다국어 처리), 다국어코드 리스트여야 다국어처리가 정상적으로 된다.
                if(ah.isArray(langCd2))
                {
                    // Labels come from the DISPLAY_NM saved before the first loop, because that
                    // key in the map now holds a type name.
                    Object[] langCdArray = ah.fetchArrayOfArray(langCd2); //다국어 코드 
                    Object[] displayNmArray = ah.fetchArrayOfArray(displayNm); //다국어 표시명
        
                    for(int i=0; i<langCdArray.length; i++)
                    {
                        langCd = langCdArray != null && langCdArray[i] != null && !"".equals(langCdArray[i]) ? (String)langCdArray[i] : null;
                        displayNm = displayNmArray != null && displayNmArray[i] != null && !"".equals(displayNmArray[i]) ? (String)displayNmArray[i] : null;
        
                        in.put("LANG_CD", langCd); //다국어코드
                        in.put("DISPLAY_NM", displayNm); //다국어 표시명
                        in.put("DISPLAY_DESC","");
                        //메뉴명 등록
                        cmenudisplayDAO.insert(in);
                    }
                }
            
                // DISPLAY_ORDER is changed from "0" to "10" only after the menu action insert, so
                // this order applies to the package mapping alone.
                in.put("PKG_ID", "5"); //패키지ID
                in.put("PAR_MENU_ACT_ID", "MM_MAINMENU_WORK");
                in.put("DISPLAY_ORDER", "10");
                //메뉴, 패키지맵핑  등록
                cpkgmenumapDAO.insert(in);
    
                /* #########################################################################
                 * TWFPROCATTRCONF 테이블 UPDATE 
                 * ######################################################################### */
                //workflow - 업무프로세스 수정
                String procAttrIns = "";
                // The lookup reads its keys from the shared map; with no row, the list starts
                // empty and the result begins with a comma.
                CacheResultSet wfprocattrconfRs = wfprocattrconfDAO.findBy(in);
                if(wfprocattrconfRs.next())
                {
                    procAttrIns = wfprocattrconfRs.getString("PROC_ATTR_INS");
                }
                //형식: ,MM_UD_META_{공통코드ID}|{업무프로세스명}
                procAttrIns += (",MM_UD_META_"+ mmCd + "|" + in.get("PROC_NM"));
                // An existing value "A|x" with process name "Proc" becomes
                // "A|x,MM_UD_META_OBJT_TPCD12|Proc".
                in.put("PROC_ATTR_INS", procAttrIns); //업무프로세스
                wfprocattrconfDAO.updateBy(in);
            
        
                /* #########################################################################
                 * TMMCD & TMMCDNM 테이블 INSERT
                 * ######################################################################### */
                // WorkItem 클래스 등록
                String wktcMmCd = "MM_UD_META_"+mmCd; //업무유형 코드
                //기본 접두어(한국어)
                String preFixKR = CodeHandler.getInstance().getDisplayNm("LNKT", "UserDefMeta", "ko-KR");
                // Reset for every language below; the Korean display name is the fallback when a
                // language has no prefix of its own.
                String preFix = "";                             
                in.put("MM_CD_GRP_ID","WKTG"); //공통코드그룹ID
                // This code matches the MM_UD_META_ entry just appended to the workflow
                // attributes, linking the process to the WorkItem class stored in MM_CD_ETC.
                in.put("MM_CD",wktcMmCd);      //공통코드ID
                in.put("MM_CD_ETC","com.ixdevia.mm.server.workflow.impl.NewUserDefMetaWorkItem"); //WorkItem 클래스
                // This is a second TMMCD row, in group WKTG, and its count is not part of the
                // returned result.
                mmcdDAO.insert(in);                     
                if(ah.isArray(langCd2))                  
                {                
                    Object[] langCdArray = ah.fetchArrayOfArray(langCd2); //다국어 코드
                    Object[] mmCdNmArray = ah.fetchArrayOfArray(mmCdNm2); //다국어 코드명
                
                    for(int i=0; i<langCdArray.length; i++)
                    {
                        langCd = langCdArray != null && langCdArray[i] != null && !"".equals(langCdArray[i]) ? (String)langCdArray[i] : null;
                        mmCdNm = mmCdNmArray != null && mmCdNmArray[i] != null && !"".equals(mmCdNmArray[i]) ? (String)mmCdNmArray[i] : null;

                        preFix = CodeHandler.getInstance().getDisplayNm("LNKT", "UserDefMeta", (String)langCd);
                        // A null or empty prefix for this language falls back to the Korean one.
                        preFix = (preFix == null || "".equals(preFix)) ? preFixKR : preFix;
                
                        in.put("LANG_CD", langCd);  //다국어코드
                        in.put("DEL_YN", "N");  //삭제여부
                        // With prefix "P" and type name "Car", the stored name is "P(Car)".
                        in.put("DISPLAY_NM", preFix+"("+mmCdNm+")");   //접두어(유형명)

                        mmcdnmDAO.insert(in);
                    }
                }
            }
            
            /* #########################################################################
             * TMMSYS 테이블 UPDATE 
             * ######################################################################### */
            //코드 버전(MM_CODE_VERSION)의 마지막 자리 1 증가
            HashMap p = new HashMap();
            p.put("FIELD_NAME", "MM_CODE_VERSION");
            CacheResultSet sysRs = mmsysDAO.findByPrimaryKey(p);    
            // The default is used only when the system table has no MM_CODE_VERSION row.
            String mmCodeVersion = "3.0.15.1.20101213.1"; //초기값
            if(sysRs.next())
            {
                mmCodeVersion = sysRs.getString("FIELD_VALUE");
            }
            
            // Only the text after the last dot is parsed, so "1.2.9" becomes "1.2.10". A
            // non-numeric last part throws and rolls everything back; with no dot, the whole
            // string is parsed and replaced by the number.
            int toNumStr = Integer.parseInt(mmCodeVersion.substring(mmCodeVersion.lastIndexOf(".")+1));
            toNumStr++; //1증가
            //마지막 버전 1 추가
            mmCodeVersion = mmCodeVersion.substring(0,mmCodeVersion.lastIndexOf(".")+1)+toNumStr;
            p.put("FIELD_VALUE", mmCodeVersion);
            mmsysDAO.update(p);
            
            // The commit comes before the cache reloads, so the reloaded codes include the new
            // type and version.
            mmcdDAO.commit();
            //캐시 재로딩
            SysHandler.getInstance().reload();
            CodeHandler.getInstance().reload();                 
            outputHashMap.put("RETURN", ""+result);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            try 
            { 
                // A failed rollback is swallowed so that the original exception is the one
                // rethrown to the caller.
                if(mmcdDAO != null) mmcdDAO.rollback(); 
                System.out.println("rollback");
            } catch(Exception ss) {}
            throw e;
        }
        finally {if(mmcdDAO != null) mmcdDAO.close();}

        return outputHashMap;
    }
}
