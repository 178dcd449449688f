/*
 * Workflow step that copies a requested element's pending data into the original tables. It reads
 * the request detail row from the work box or the approval request, depending on whether INST_ID
 * is set, and takes the request date and target element id from it. It then looks up the request's
 * link id and namespace. With those keys it deletes and re-inserts the column mapping and value
 * rows, finds the linked data structure and its root, and deletes and re-inserts UDP values for
 * that root. Last, it writes tablespace and index info through objects chosen by runners.
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.structure.AbstractTableIndex;
import com.ixdevia.mm.server.structure.AbstractTablespace;
import com.ixdevia.mm.server.structure.TableIndexRunner;
import com.ixdevia.mm.server.structure.TablespaceRunner;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * 웹배포 어플리케이션(DBA)
 */
public class DeployElemAddInfoByDBA implements IApplication {

    public String execute(DBAssistant dba,   WSParam param  ,  WfactModel model) throws Exception {

        try {
        	MmworksboxdetailDAO mmworksboxdetailDao = null;  
        	MmapprrequestdetailDAO apprDAO = null;
        	CacheResultSet detailRs = null; 
        	// An absent or empty INST_ID means the step runs from a work box, so the detail is
        	// read by box id; otherwise it comes from the approval request, and both lookups get
        	// the whole parameter map.
        	if(param.getParameter("INST_ID") == null || "".equals(param.getParameter("INST_ID"))){
        		mmworksboxdetailDao = new  MmworksboxdetailDAO(dba);
        		detailRs = mmworksboxdetailDao.findByBoxId(param.getHashMap());
        	}else{
        		apprDAO = new MmapprrequestdetailDAO(dba);
        		detailRs = apprDAO.findByApprId(param.getHashMap());
        	}

        	System.out.println("====INST====" +  param.getParameter("INST_ID"));

            //DAO 정의
            TeleminfoReqDAO elemreqDAO = new TeleminfoReqDAO(dba);
            TelemvarcolmapDAO mapDao   = new TelemvarcolmapDAO(dba);
            TelemvarcolvalDAO valDao   = new TelemvarcolvalDAO(dba);
            TudpvalDAO udpvalDao       = new TudpvalDAO(dba);
            TdatstrcelemmapDAO datstrcDao = new TdatstrcelemmapDAO(dba); 
            TdatstrcDAO strcdao     = new TdatstrcDAO(dba); 

            HashMap  param2 = new HashMap(); 
            // Only the first detail row is read; with no row, param2 lacks REQ_DT and ELEM_INFO_ID
            // for every later call.
            if (detailRs.next()){
                param2.put("REQ_DT"      , detailRs.getString("REQ_DT"));
                param2.put("ELEM_INFO_ID", detailRs.getString("TRG_ID"));    
            } 
            //현시점의 요청데이터를 읽어온다.
            CacheResultSet reqRs =  elemreqDAO.findByPrimaryKey(param2);
            // param2 collects every key the following DAO calls receive, so LNK_INFO_ID and
            // NAMESPACE are only present when the request row exists.
            if (reqRs.next()){
                param2.put("LNK_INFO_ID" , reqRs.getString("LNK_INFO_ID"));
                param2.put("NAMESPACE", reqRs.getString("NAMESPACE"));
            }   

            //원본을 지운다.
            mapDao.deleteFromReqByColPhscNm(param2);
            //원본에 인서트 한다.
            mapDao.insertFromReqByColPhscNm(param2);

            //원본을 지운다.
            valDao.deleteFromReqByColPhscNm(param2);
            //원본에 인서트 한다.
            valDao.insertFromReqByColPhscNm(param2);

            //연결된 Entity 정보를 가져온다.
            CacheResultSet rs2 = datstrcDao.findDatStrucInfoByModelElemInfoId(param2); 
            // Stays null when no structure row is found, and is still passed to the root lookup
            // and to both runners.
            String datStrcId = null;
            if (rs2.next()) {
               datStrcId =  rs2.getString("DAT_STRC_ID"); 
            }

            HashMap param3 = new HashMap();
            param3.put("DAT_STRC_ID", datStrcId);
            CacheResultSet datstrcRs = strcdao.findRootDatStrcByDatStrcId(param3);
            if(datstrcRs.next()){
            	// UDP_TRG_ID holds the root structure id, not datStrcId; without a root row the
            	// UDP delete and insert run without this key.
            	param2.put("UDP_TRG_ID",  datstrcRs.getString("DAT_STRC_ID"));
            }
            // 원본을 삭제한다.
            udpvalDao.deleteFromReqForDatStrc(param2);
            // 원본에 UDP값을 insert한다.
            udpvalDao.insertFromReqForDatStrc(param2);

            //Tablespace Info 
            AbstractTablespace ts = (new TablespaceRunner(datStrcId, dba)).getTablespaceObj();
            // The runner picks the tablespace object from datStrcId, and that object writes into
            // the request using param2.
            ts.insertTablespaceToReq(dba, param2);
        	
            //Index Info 
            AbstractTableIndex idx = (new TableIndexRunner(datStrcId, dba)).getTableIndexObj();
            // Same pattern as the tablespace step, for index info.
            idx.insertTableIndexToReq(dba, param2);
            

        } catch (Exception e) {
            // The stack trace is printed and the same exception is rethrown, so "success" is
            // returned only when every step completes.
            e.printStackTrace();
            throw e;
        }
        
        return "success";
    }
}
