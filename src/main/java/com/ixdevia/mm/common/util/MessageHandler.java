/*
 * Caches the message texts of code group SMSG behind a singleton created on first use, keyed by
 * code and language code joined with no separator. Lookups fill the %1, %2, ... placeholders from
 * a parameter array. A load starts from a copy of the current map, so reload() adds and overwrites
 * entries but keeps entries that are no longer in the table.
 */
package com.ixdevia.mm.common.util;

import com.ixdevia.mm.dao.mmcd.TmmcdDAO;

import java.util.HashMap;
import java.util.regex.Matcher;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

public class MessageHandler{
    private volatile HashMap    message = new HashMap();
    private static MessageHandler mhndler=null;
	private String msgTable  = "T_MM_CODE";

	static public String getDefaultLangType(){
		return PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
	}
	
    public synchronized static MessageHandler getInstance(){
        if(mhndler==null) mhndler=new MessageHandler();
        return mhndler;
    }
    private MessageHandler(){
        initialize();
    }

    private void initialize(){
        TmmcdDAO       tmmcodeDAO   = null;
        HashMap        message      = new HashMap(this.message);
        
        try{
            tmmcodeDAO   = new TmmcdDAO();/*에러 메시지를 담아두는 table*/
            String mmCdGrpId = "SMSG";
            HashMap param = new HashMap();
            param.put("MM_CD_GRP_ID",  mmCdGrpId);
            
            CacheResultSet rs = tmmcodeDAO.findFilteredByMMCdGrpId(param);
            while(rs != null && rs.next()){
                String code=rs.getString("MM_CD");
                String lang_cd=rs.getString("LANG_CD");

                String msg_nm=rs.getString("DISPLAY_NM");
                // Example: code E001 with language KO is stored under "E001KO".
                message.put(code+lang_cd,msg_nm);

                System.out.println("code=" + code+lang_cd + " value="+msg_nm);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally{
        	try{
        		if(tmmcodeDAO != null)tmmcodeDAO.close();
			}catch(Exception e){}        	
        }
        // The volatile swap lets readers keep using the old map until loading ends.
        this.message = message;
    }
    public synchronized void reload(){
        initialize();
    }

    /**
     * 
     * @param code 메시지 코드
     * @param lang_cd language 코드  null인 경우 default lang type으로 설정 한다.
     * @return
     */
    public String getMessage(String code, String lang_cd){
    	// Only this overload maps a null language to the default; the other overloads build their
    	// key with the language as given.
    	if(lang_cd == null) {
    		lang_cd = getDefaultLangType();
    	}
        return getMessage(code, lang_cd, new String[] {});
    }

    public String getMessage(int code, String lang_cd){
        return getMessage(code + "", lang_cd, new String[] {});
    }

    public String getMessage(int code, String lang_cd, String[] param){
        return getMessage(code + "", lang_cd, param);
    }


    public String getMessage(String code, String lang_cd, String[] param){
        String msg = (String) message.get(code+lang_cd);
        // An unknown key returns null, and a null array returns the text unchanged.
        if ((param == null) || (msg == null))
            return msg;

        // replace %1, %2, ... with the given parameters
        for (int i = 0; i < param.length; i++)
        {
            String repStr = param[i];
            // Example: "File %1 not found" with {"a.txt"} gives "File a.txt not found".
            // quoteReplacement keeps $ and \ in a value literal, and a null value becomes an empty
            // string.
            msg = msg.replaceAll("%" + (i + 1), repStr == null ? "" : Matcher.quoteReplacement(repStr));
        }
        return msg;
    }
}
