/*
 * Imports an uploaded data-model file for one data structure into the element request tables and
 * then marks its pending parse as done. execute reads the structure's model row, saves up to six
 * attachments under the upload directory, and clears earlier request rows when REQ_DT is given. It
 * then merges that row and the saved paths into the input map and hands the map to
 * ModelCollector4Req. Afterwards it copies ModelSequence rows and records the model file. Every
 * DAO is built on the DB assistant of the TdatstrcelemmapDAO, and only that DAO is begun,
 * committed and rolled back.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalReqDAO;
import com.ixdevia.mm.dao.elem.TerdparseDAO;
import com.ixdevia.mm.dao.elem.TfilereqDAO;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;
import com.ixdevia.mm.server.MMAppInit;
import com.ixdevia.mm.server.collector.ModelCollector4Req;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

public class DatStrcErdParserAction extends MMAction {
  public DatStrcErdParserAction() {
  }

  public HashMap execute(HashMap in) throws Exception {
    HashMap outputHashMap = new LinkedHashMap();

    TdatstrcelemmapDAO dao = new TdatstrcelemmapDAO();
    TeleminfoReqDAO eleminforeqdao   = new TeleminfoReqDAO(dao.getDBAssistant());
    TelemrelReqDAO  elemrelreqdao    = new TelemrelReqDAO (dao.getDBAssistant());
    TelemvarcolmapReqDAO elemvarcolmapreqdao   = new TelemvarcolmapReqDAO(dao.getDBAssistant());
    TelemvarcolvalReqDAO elemvarcolvalreqdao   = new TelemvarcolvalReqDAO(dao.getDBAssistant());
    TfilereqDAO filedao              = new TfilereqDAO(dao.getDBAssistant());
    TerdparseDAO erddao              = new TerdparseDAO(dao.getDBAssistant());

    String reqDate = null;
    String elemInfoId = "";

    CacheResultSet parsingRs = null;
    try {
      String filePos1 = null;
      String filePos2 = null;

      String localFileName = (String) in.get("MODEL_ATTACH_FILE");
      String product       = (String) in.get("MODELING_TOOL_NM");
      String dir = PropertyService.getInstance().getProperty("mm.config", "process.uploadDir");
      // A relative setting gets a slash inserted, so "upload" becomes WEB_INF_REAL_PATH +
      // "/upload"; "/upload" is appended unchanged.
      dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/")?"":"/") + dir;

      //
      // Parse Information
      // Element Data
      //
      dao.begin();
      CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(in);
      // The structure must have a model row with a non-null REL_MODEL_NM, otherwise the SMSG_DS003
      // message is thrown before any file is saved.
      if(!rs.next() || rs.getString("REL_MODEL_NM") == null )
          throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS003",(String)in.get("SESS_LANG_TYPE")));

      // Kept outside the row so the finally block can still update the parse flag after a failure.
      elemInfoId = rs.getString("ELEM_INFO_ID").toString();
      parsingRs = erddao.isParsing(rs.getString("ELEM_INFO_ID"));
      if(parsingRs.next()){
        // With no parse row, reqDate stays null, and REQ_DT and UPD_DT below are then null too.
        reqDate = parsingRs.getString("PARSE_DT").toString();
      }
      // Resets the cursor so the next() in the finally block again finds the parse row read here.
      parsingRs.initRow();
      //
      // 결재에 따라 Real로 갈지, Req로 갈지를 결정하는 부분이 빠져있음
      //
      WorkFlowApplication wf=new WorkFlowApplication(dao.getDBAssistant(),(String)in.get("SESS_LANG_TYPE"));
      wf.getWorkItem("MM_ELEM_INFO");

      // Attachment 0 is always the model file. The others are taken in order: content, FK,
      // analysis, then index and UDP.
      filePos1 = saveAttach(0, dir, getFileNameOnly(localFileName), false);
      String indexFilePos = null;
      String fkFilePos = null;
      String saFilePos = null;
      String udpFilePos = null;
      int idx = 1;
      if(this.getAttachCount() >= 2) {
        String erdParserContentFile = (String)in.get("PARSER_CONTENT_FILE");
        filePos2 = saveAttach(idx++, dir, getFileNameOnly(erdParserContentFile), false);

        if(this.getAttachCount() >= 3) {  // FK Reference
          String erdParserFKFile = (String)in.get("PARSER_FK_FILE");
          fkFilePos = saveAttach(idx++, dir, getFileNameOnly(erdParserFKFile), false);
        }
        if(this.getAttachCount() >= 4) {  // 분석정보
          String saFile = (String)in.get("PARSER_SA_FILE");
          saFilePos = saveAttach(idx++, dir, getFileNameOnly(saFile), false);
          // 인덱스
          String erdParserIndexFile = (String)in.get("PARSER_INDEX_FILE");
          // idx advances only when a file is saved. With five attachments, an empty index name and
          // a named UDP file, the UDP file is read from slot 4.
          if(!StringHelper.isNull(erdParserIndexFile))
            indexFilePos = saveAttach(idx++, dir, getFileNameOnly(erdParserIndexFile), false);
          String udpFile = (String)in.get("PARSER_UDP_FILE");
          if(!StringHelper.isNull(udpFile))
            udpFilePos = saveAttach(idx++, dir, getFileNameOnly(udpFile), false);
        }
      } else {
        // With a single attachment, the collector parses the model file itself.
        filePos2 = filePos1;
      }

      // Re-submitting for an existing request date first deletes that date's request rows.
      if( in.get("REQ_DT") != null && !"".equals(in.get("REQ_DT")) ) removeElemReq(in, eleminforeqdao, elemrelreqdao, elemvarcolmapreqdao, elemvarcolvalreqdao, filedao);

      in.put("LAST_DT", rs.getString("ELEM_REQ_DT"));
      // Row columns overwrite same-named input keys, including LAST_DT just set. The entries put
      // after this line override row values.
      in.putAll(rs.getMap());
      in.put("UPD_DT", reqDate);
      in.put("ROOT_ELEM_TP_ID", in.get("ELEM_TP_ID"));
      in.put("URI", filePos2);
      in.put("INDEX_URI", indexFilePos);
      in.put("FK_URI", fkFilePos);
      in.put("MODEL_NAME", rs.getString("REL_MODEL_NM"));
      in.put("SA_URI", saFilePos);
      in.put("UDP_URI", udpFilePos);
      System.out.println(product + "=" + SysHandler.getInstance().getProperty("MODEL_PARSER_CLASS_"+product));
      // The parser class is chosen per modeling tool from the system property MODEL_PARSER_CLASS_
      // followed by the tool name.
      in.put("ADAPTER_CLASS_NAME", SysHandler.getInstance().getProperty("MODEL_PARSER_CLASS_"+product));
      in.put("PARSER_CONTENT", "");
      ModelCollector4Req meta = new ModelCollector4Req(in);
      try {
        meta.runImport();
      } finally {
        meta.close();
      }

      //
      // 메타모델, 모델시퀀스 Range 처리
      // 연계정보가 Insert 되고 나서 메타모델과 모델시퀀스를 Range 처리한다.
      //
       HashMap p = new HashMap();
      p.put("REQ_DT", reqDate);
      p.put("UPD_DT", reqDate);
      p.put("UPD_ID", in.get("SESS_USER_ID"));
      p.put("LNK_INFO_ID", rs.getString("LNK_INFO_ID"));
      p.put("ELEM_TP_ID", "ModelSequence");
      // Appending % turns the namespace into a prefix pattern.
      p.put("NAMESPACE", in.get("NAMESPACE") + "%");

      // The copy is skipped only when the per-DBMS property equals the empty string; a null value
      // still lets it run.
      if(!"".equals(SysHandler.getInstance().getProperty("MODELSEQUENCE_REQ_DLL."+rs.getString("DBMS_TP_CD"))))
      {
      	eleminforeqdao.copyByelemtpid(p);
        elemvarcolmapreqdao.copyByelemtpid(p);
        elemrelreqdao.copyByelemtpid(p);
      }

      ArrayList fileArrayList = new ArrayList();
      if( localFileName != null && !"".equals(localFileName) ) {
        String ID = (String)in.get("ELEM_INFO_ID");
        String fileName = getFileNameOnly(localFileName);
        fileArrayList.add( getFileMap(ID, reqDate, fileName, filePos1) );
      }
      // The batch is executed even when no model file name was given and the list is empty.
      filedao.insertFileAddBatch(fileArrayList);
      filedao.executeBatchAll();

      HashMap[] result = new HashMap[1];
      HashMap map = new HashMap();
      map.put("REQ_DT", reqDate);
      map.put("DAT_STRC_ID", in.get("DAT_STRC_ID"));
      map.put("ELEM_INFO_ID", in.get("ELEM_INFO_ID"));
      result[0] = map;

      dao.commit();

      genOutputHash(outputHashMap, result, "RESULT");
    } catch (Exception e) {
    	e.printStackTrace();
      try {
        // Rollback failures are swallowed so the original exception is the one rethrown.
        dao.rollback();
        System.out.println("rollback");
      } catch (Exception de) {}

      throw e;
    } finally {
      try {
        // This runs after both commit and rollback, so a found parse row is flagged and committed
        // even when the import failed.
        if(parsingRs != null && parsingRs.next()){
          System.out.println(elemInfoId+", " + reqDate);
          erddao.updateParseYn(elemInfoId,reqDate);
          dao.commit();
        }
      } finally {
        // Closing sits in an inner finally so both DAOs are closed even if the flag update throws.
        if (erddao  != null){
          erddao.close();
        }

        if (dao  != null){
          dao.close();
        }
      }
    }
    return outputHashMap;
  }

  /**
   * Builds one row for insertFileAddBatch from the element id, request date, bare file name and
   * saved location.
   */
  private HashMap getFileMap(
      String elemInfoId, String reqDt, String fileNm, String filePos) {
    HashMap fileParam = new HashMap();
    fileParam.put("ELEM_INFO_ID", elemInfoId);
    fileParam.put("REQ_DT", reqDt);
    fileParam.put("FILE_NM", fileNm);
    fileParam.put("FILE_POS", filePos);
    return fileParam;
  }

  private String getFileNameOnly(String path) {
    return StringUtils.getFileNameOnly(path);
  }

  private int removeElemReq(HashMap in,
      TeleminfoReqDAO eleminforeqdao,
      TelemrelReqDAO  elemrelreqdao,
      TelemvarcolmapReqDAO elemvarcolmapreqdao,
      TelemvarcolvalReqDAO elemvarcolvalreqdao,
      TfilereqDAO filedao
      ) throws Exception {
      // Deletes the file rows first, then variable column values, column maps and relations, and
      // element info rows last.
      filedao.deleteByReqDt(in);
      elemvarcolvalreqdao.deleteByReqDt(in);
      elemvarcolmapreqdao.deleteByReqDt(in);
      elemrelreqdao.deleteByReqDt(in);
      eleminforeqdao.deleteByReqDt(in);
      // Returns 1 whatever number of rows were deleted.
      return 1;
  }
}
