/*
 * Marks a user-defined type's per-language names as deleted and bumps the shared code version in
 * one transaction. Only TMMCDNM rows are flagged; the code, element type, file, menu and workflow
 * rows written at registration are not touched. Both DAOs share mmcdDAO's DB assistant, so the
 * flag update and the version change commit or roll back together, and the code and system caches
 * are reloaded only after the commit.
 */
package com.ixdevia.mm.actions.admin.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;
import com.ixdevia.mm.dao.sys.MmsysDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/*
 * 설명 : 사용자정의객체 유형 삭제 
 */
public class NewUserDefTypeRemoveAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception
    {
        HashMap outputHashMap = new LinkedHashMap();
        TmmcdDAO mmcdDAO = null; //공통코드 
        TmmcdnmDAO mmcdnmDAO = null; //공통코드명
        MmsysDAO mmsysDAO = null; //시스템테이블
        
        try
        {
            mmcdDAO = new TmmcdDAO(); //공통코드
            mmcdnmDAO = new TmmcdnmDAO(mmcdDAO.getDBAssistant()); //공통코드명
            mmsysDAO = new MmsysDAO(mmcdDAO.getDBAssistant()); //시스템 테이블

            // The transaction starts before the flag update, so a failed version bump also undoes
            // the deletion flag.
            mmcdDAO.begin();
            /* #########################################################################
             * TMMCDNM 테이블 delete 
             * ######################################################################### */            
            //삭제여부를 Y로 세팅
            in.put("DEL_YN", "Y");
            // The rows affected are chosen by the keys in the caller's map; their count becomes
            // RETURN.
            int result = mmcdnmDAO.updateDelyn(in);

            /* #########################################################################
             * TMMSYS 테이블 UPDATE 
             * ######################################################################### */            
            //코드 버전(MM_CODE_VERSION)의 마지막 자리 1 증가
            HashMap p = new HashMap();
            p.put("FIELD_NAME", "MM_CODE_VERSION");
            CacheResultSet sysRs = mmsysDAO.findByPrimaryKey(p);    
            // This default version is used only when no MM_CODE_VERSION row exists.
            String mmCodeVersion = "3.0.15.1.20101213.1"; //초기값
            if(sysRs.next())
            {
                mmCodeVersion = sysRs.getString("FIELD_VALUE");
            }
            
            // Same rule as at registration: the last dot-separated number goes up by one, for
            // example "1.2.7" to "1.2.8"; a non-numeric tail throws and triggers the rollback.
            int toNumStr = Integer.parseInt(mmCodeVersion.substring(mmCodeVersion.lastIndexOf(".")+1));
            toNumStr++; //1증가
            //마지막 버전 1 추가
            mmCodeVersion = mmCodeVersion.substring(0,mmCodeVersion.lastIndexOf(".")+1)+toNumStr;
            p.put("FIELD_VALUE", mmCodeVersion);
            mmsysDAO.update(p);

            // Committing before the reloads lets the caches drop the flagged names.
            mmcdDAO.commit();
            //캐시 재로딩
            SysHandler.getInstance().reload();
            CodeHandler.getInstance().reload();             
            //리턴값
            outputHashMap.put("RETURN", result+"");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            
            try 
            { 
                // Errors during rollback are ignored, so the caller receives the original failure.
                if(mmcdDAO != null) mmcdDAO.rollback(); 
                System.out.println("rollback");
            } catch(Exception ss) {}
            throw e;            
        }
        finally {if(mmcdDAO != null) mmcdDAO.close();}

        return outputHashMap;
    }
}
