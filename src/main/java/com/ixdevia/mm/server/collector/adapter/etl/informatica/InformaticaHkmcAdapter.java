package com.ixdevia.mm.server.collector.adapter.etl.informatica;

import com.ixdevia.mm.common.util.DatstrcSysHandler;
import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.metamap.TinitrelDAO;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;

import java.nio.CharBuffer;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 *
 * Informatica ETL Adapter Class
 *
 *
 */
public class InformaticaHkmcAdapter extends Adapter {

	protected MetaFromDB fromDB;


	/**
	 * InformaticaHkmcAdapter 생성자
	 *
	 * @param productName
	 * @param version
	 * @param connectStr
	 * @param userId
	 * @param userPwd
	 *
	 * @throws Exception
	 */
	public InformaticaHkmcAdapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception {
		super(productName, version, connectStr, userId, userPwd);
		this.fromDB = new MetaFromDB(productName, version, connectStr, userId, userPwd);
	}


	/**
	 * ETL 최종 데이터를 가져오는 쿼리
	 *
	 * @param HashMap info
	 * @return Iterator
	 * @exception Exception
	 */
	public Iterator getChangeInfo(HashMap info) throws Exception {

		//-- 1. DATAFLOW 스키마명을 SysHandler 설정에서 가져옴 (없으면 userId 사용)
		System.out.println(info);
		// The property counts only if it is non-null and non-empty; otherwise the connecting
		// userId is used. A trailing "." is appended so the query can put it straight before table
		// names, e.g. "DF" becomes "DF.".
		if(SysHandler.getInstance().getProperty("DATAFLOW.SCHEMA.NAME") != null && !"".equals(SysHandler.getInstance().getProperty("DATAFLOW.SCHEMA.NAME"))){
			info.put( "DATAFLOW.SCHEMA.NAME", SysHandler.getInstance().getProperty("DATAFLOW.SCHEMA.NAME") +  "." );
		} else {
			info.put("DATAFLOW.SCHEMA.NAME", userId + "." );
		}

		//-- 2. mm.adapter.changeInfo 쿼리로 변경 정보를 가져옴
		ResultSet rs = fromDB.executeRepeatQuery("mm.adapter.changeInfo", info);
		// A null result set gives null, not an empty iterator, so callers must check for null.
		// CHARSET from info goes to the iterator.
		if(rs != null) {
			return new ResultSetIterator(rs, (String)info.get("CHARSET"));
		} else {
			return null;
		}
	}


	/**
	 * 기본 처리클로즈 메소드
	 *
	 * @return void
	 */
	public void close() {
		this.fromDB.close();
	}


	/**
	 * 소스를 가져오는 메소드
	 *
	 * @param String elementType, HashMap info
	 * @return CharBuffer
	 * @exception Exception
	 */
	public CharBuffer getSource(String elementType, HashMap info) throws Exception {
		return this.fromDB.getSource(elementType, info);
	}


	/**
	 * ETL 최종 데이터를 TINITREL에 LOAD함.
	 * 전달된 Iterator를 계속 돌면서 INSERTION한다.
	 *
	 * @param Iterator it
	 * @return void
	 * @exception Exception
	 */
	public void loadChangeInfo(Iterator it) throws Exception {
		// Every delete and insert below runs in the one DAO transaction begun here.
		TinitrelDAO tinitrelDAO = new TinitrelDAO();
		CacheResultSet rs = null;
		CacheResultSet informaticaTempRs = null;
		HashMap rsInfo;

		HashMap param = null;
		HashMap uniqueEtlInfo = new HashMap();

		ArrayList dstastrcNmTrgSysList = null;
		ArrayList dstastrcNmSrcSysList = null;

		try{
			tinitrelDAO.begin();

			//== 1. 기존 INFORMATICA TABLE을 비운다.
			tinitrelDAO.deleteInformaticaAll();
			// Rows are only queued inside this loop; none reach the table until executeBatchAll
			// runs.
			while(it.hasNext()){
				rsInfo = (HashMap)it.next();
				//== 2. 전달받은 데이터셋을 INFORMATICA TABLE로 INSERTION한다.
				tinitrelDAO.insertInformatica(rsInfo);
			}
			//== 2-1. 배치 INSERTION을 실행한다.
			tinitrelDAO.executeBatchAll();

			//== 3. MAPPING_NAME별로 INFORMATICA_TEMP를 구성하고
			//==    추출 결과를 INFORMATICA_EXTRACT에 INSERTION
			rs = tinitrelDAO.findMappingname();

			String mappingName = null;
			param = new HashMap();
			ArrayList extractList = null;

			// INFORMATICA_TEMP holds one mapping at a time. It is emptied at the start of each
			// pass, so extracts from different mappings never mix.
			while(rs.next()) {

				//== 3-1. 기존 INFORMATICA_TEMP TABLE을 비운다.
				tinitrelDAO.deleteInformaticaTempAll();
				//== 3-2. MAPPING_NAME을 Getting하고 Parameter값에 대입한다.
				mappingName = rs.getString("MAPPING_NAME");
				param.put("MAPPING_NAME", mappingName);

				//== 3-3. 매핑명으로 기본정보를 뽑아서 INFORMATICA_TEMP으로 INSERTION한다.
				tinitrelDAO.insertInformaticaTempByInfo(param);

				//== 3-4. INFORMATICA_TEMP에서 추출 대상을 가져와 Source/Target 쌍으로 변환한다.
				informaticaTempRs = tinitrelDAO.findExtractByInformaticaTemp(param);
				// Each target row is paired with the latest Source Definition row before it.
				extractList = extractChangeInfo(informaticaTempRs);

				for(int i = 0; i < extractList.size(); i++) {
					param = (HashMap)extractList.get(i);

					//== 3-5. INFORMATICA_EXTRACT TABLE로 INSERTION한다.
					tinitrelDAO.insertInformaticaExtract(param);
				}
			}

			//== 4. Dataflow 정보를 가져와서 TINITREL에 INSERTION한다.

			rs = tinitrelDAO.findDataflow();

			// DISP_ODR counts inserted rows within one REL_GRP_NM and restarts at 1 when the group
			// changes. A group whose rows are not contiguous restarts its numbering each time it
			// reappears.
			int dispOdr = 1;
			String preRelGrpNm = "";
			String currRelGrpNm = "";

			while(rs.next()){
				preRelGrpNm = currRelGrpNm;
				rsInfo = (HashMap)rs.getMap();
				currRelGrpNm = (String)rsInfo.get("REL_GRP_NM");

				// 관계그룹이 바뀌면 표시순서를 초기화
				if(!preRelGrpNm.equals(currRelGrpNm)){
					dispOdr = 1;
				}

				System.out.println("(String)rsInfo.get(TRG_DAT_STRC_NM)=["+rsInfo.get("TRG_DAT_STRC_NM")+"]");
				System.out.println("(String)rsInfo.get(SRC_DAT_STRC_NM)=["+rsInfo.get("SRC_DAT_STRC_NM")+"]");

				System.out.println("\n rsInfo="+rsInfo);
				//== 5. 관계라인 중복 확인용 키를 만든다.
				String key = rsInfo.get("REL_GRP_NM") +""+
							rsInfo.get("REL_GRP_TP_CD") +""+
							rsInfo.get("TRG_DAT_STRC_NM") +""+
							rsInfo.get("TRG_TBL_FILE_NM") +""+
							rsInfo.get("TRG_COL_FILED_NM") +""+
							rsInfo.get("SRC_DAT_STRC_NM") +""+
							rsInfo.get("SRC_TBL_FILE_NM") +""+
							rsInfo.get("SRC_COL_FILED_NM");

				// The key joins eight fields with no separator, and a null field adds "null".
				// Duplicates are skipped before any insert or numbering.
				if(uniqueEtlInfo.containsKey(key)){				// 관계라인 중복되는 경우 제거
					continue;
				}else{
					// Only key membership is checked later. The stored map is the same object that
					// is modified below.
					uniqueEtlInfo.put(key, rsInfo);

					// SRC_DAT_STRC_NM is overwritten in the inner loop, so each target pass reads
					// the original name from SRC_DAT_STRC_NM_IMSI.
					rsInfo.put("SRC_DAT_STRC_NM_IMSI",rsInfo.get("SRC_DAT_STRC_NM") );

					// If any of the four names is null, the row is inserted once as it is, with no
					// name mapping and no DISP_ODR assigned here.
					if(rsInfo.get("TRG_DAT_STRC_NM") == null || rsInfo.get("SRC_DAT_STRC_NM") == null || rsInfo.get("TRG_TBL_FILE_NM") == null || rsInfo.get("SRC_TBL_FILE_NM") == null){

						tinitrelDAO.insert(rsInfo);

					}
					else{
						// 1) 대상구조명 변경
						dstastrcNmTrgSysList = DatstrcSysHandler.getInstance().getDatStrcNm((String)rsInfo.get("TRG_DAT_STRC_NM"), getProductName());
						// One row is inserted per target/source name pair. For example, 2 target
						// names and 3 source names give 6 rows with consecutive DISP_ODR values.
						// An empty list inserts nothing for this row.
						for(int i=0;i<dstastrcNmTrgSysList.size();i++){
							rsInfo.put("TRG_DAT_STRC_NM", dstastrcNmTrgSysList.get(i));

							System.out.println("dstastrcNmTrgSysList.get(i)=["+dstastrcNmTrgSysList.get(i)+"]");

							// 2) 원천구조명 변경
							dstastrcNmSrcSysList = DatstrcSysHandler.getInstance().getDatStrcNm((String)rsInfo.get("SRC_DAT_STRC_NM_IMSI"), getProductName());

							for(int j=0;j<dstastrcNmSrcSysList.size();j++){
								rsInfo.put("SRC_DAT_STRC_NM", dstastrcNmSrcSysList.get(j));

								rsInfo.put("DISP_ODR", (String.valueOf(dispOdr++)));
								tinitrelDAO.insert(rsInfo);
							}

						} // for 대상구조명 end
					}

				}

			}

		} catch(Exception e) {
			// The exception is rethrown after the rollback, and the finally block still calls
			// commit.
			tinitrelDAO.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			//== 6. 커밋한다.
			tinitrelDAO.commit();
			if(rs != null) {
				rs.close();
			}
			if(informaticaTempRs != null) {
				informaticaTempRs.close();
			}
			tinitrelDAO.close();
		}
	}


	/**
	 * Builds one map per non-source row: the columns of the latest preceding Source Definition
	 * row, plus that row's TO_OBJECT_* columns and TRG_DAT_STRC_NM. Source rows are never added
	 * themselves. A target row that comes before any Source Definition row gets only its target
	 * columns. The result depends on row order.
	 */
	public ArrayList extractChangeInfo(CacheResultSet informaticaTempRs) throws Exception {
		ArrayList resultList = new ArrayList();
		HashMap rsInfo = new HashMap();
		HashMap srcMap = new HashMap();
		HashMap trgMap = new HashMap();
		String fromObjectTypeName = "";

		//== 1. loop를 돌면서 Source/Target 쌍의 목록을 만든다.
        while(informaticaTempRs.next()){
	    	rsInfo = (HashMap)informaticaTempRs.getMap();

	    	//== 1-1. FROM_OBJECT_TYPE_NAME 값이 Source Definition이면 이후 데이터셋과 짝이 되므로 변수에 잠시 담아둔다.
	    	fromObjectTypeName = (String)rsInfo.get("FROM_OBJECT_TYPE_NAME");

	    	if("Source Definition".equals(fromObjectTypeName)) {
	    		srcMap = new HashMap();
	    		//== 1-2. Source Definition 값을 가져온다.
	    		srcMap.putAll(rsInfo);
	    	} else {
	    		trgMap = new HashMap();
	    		// A fresh copy keeps each result independent; one source row is reused for every
	    		// target until the next Source Definition row.
	    		trgMap.putAll(srcMap);
	    		//== 1-3. Source 값에 Target 값을 덧붙인다.
		    	trgMap.put("TO_OBJECT_ID", rsInfo.get("TO_OBJECT_ID"));
		    	trgMap.put("TO_OBJECT_TYPE", rsInfo.get("TO_OBJECT_TYPE"));
		    	trgMap.put("TO_OBJECT_TYPE_NAME", rsInfo.get("TO_OBJECT_TYPE_NAME"));
	    		trgMap.put("TO_OBJECT_NAME", rsInfo.get("TO_OBJECT_NAME"));
	    		trgMap.put("TO_OBJECT_INSTANCE_ID", rsInfo.get("TO_OBJECT_INSTANCE_ID"));
	    		trgMap.put("TO_OBJECT_FIELD_NAME", rsInfo.get("TO_OBJECT_FIELD_NAME"));
		    	trgMap.put("TO_OBJECT_VERSION_NUMBER", rsInfo.get("TO_OBJECT_VERSION_NUMBER"));
		    	//-- 대상 구조명
		    	trgMap.put("TRG_DAT_STRC_NM", rsInfo.get("TRG_DAT_STRC_NM"));
		    	resultList.add(trgMap);
	    	}
		}

		return resultList;
	}



	/**
	 * INFORMATICA_EXTRACT TABLE을 비우고 다시 채운다(전처리)
	 *
	 * @param DBAssistant dba, HashMap info
	 * @return void
	 */
	public void beforeProcess(DBAssistant dba, HashMap info){
		TinitrelDAO tinitrelDAO = null;
		ResultSet rs = null;
		Iterator it = null;

		try {

			// No begin or commit is issued here.
			tinitrelDAO = new TinitrelDAO(dba);
			//== 1. INFORMATICA_EXTRACT TABLE을 비운다.
			tinitrelDAO.deleteInformaticaExtractAll();

			//== 2. 추출 대상 데이터를 가져온다.
			//-- 2-1. DATAFLOW 스키마명을 SysHandler 설정에서 가져옴 (없으면 userId 사용)
			try {

				if(SysHandler.getInstance().getProperty("DATAFLOW.SCHEMA.NAME") != null && !"".equals(SysHandler.getInstance().getProperty("DATAFLOW.SCHEMA.NAME"))){
					info.put( "DATAFLOW.SCHEMA.NAME", SysHandler.getInstance().getProperty("DATAFLOW.SCHEMA.NAME") +  "." );
				} else {
					info.put("DATAFLOW.SCHEMA.NAME", userId + "." );
				}

				//-- 2-2. mm.adapter.beforeInfo 쿼리로 데이터를 가져옴
				rs = fromDB.executeRepeatQuery("mm.adapter.beforeInfo", info);
				// If the query fails, the error is printed and rethrown, so the caller rolls back
				// the emptying of the extract table.
				it = new ResultSetIterator(rs, (String)info.get("CHARSET"));
			} catch(Exception e) {
				e.printStackTrace();
				throw e;
			}

			while(it != null && it.hasNext()){

				HashMap rsInfo = (HashMap)it.next();
				//== 3. 가져온 데이터셋을 INFORMATICA_EXTRACT TABLE로 INSERTION한다.
				tinitrelDAO.insertInformaticaExtract(rsInfo);
			}



		} catch (Exception e1) {
			// Failures are printed and rethrown as an unchecked exception.
			e1.printStackTrace();
			throw new RuntimeException(e1);
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 후처리는 하지 않는다.
	 *
	 * @param dba
	 * @param param
	 */
	public void afterProcess(DBAssistant dba, HashMap param) {

	}
}
