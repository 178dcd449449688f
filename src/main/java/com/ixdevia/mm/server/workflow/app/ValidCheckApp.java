/*
 * Validates a workflow submission before it proceeds, by checking the request's UFW rows and code
 * value relations against three database rule queries and throwing a localized exception at the
 * first failure. execute loads the request's target rows from either approval detail or work box
 * detail, turns them into per-entity SQL key fragments with getKeyList, and has each workflow item
 * fetch its rows with those fragments. Each check method runs one DAO rule query and reports Y or
 * N. An N is forgiven only when the failing infotype, code domain or code value is itself among
 * the rows submitted in the same request. The checks run in order: infotype, then code domain,
 * then code value relations, and a passing run returns "success".
 */
package com.ixdevia.mm.server.workflow.app;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.dao.ufw.TcodedomDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalrelDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.dao.workflow.MmapprrequestdetailDAO;
import com.ixdevia.mm.dao.workflow.MmworksboxdetailDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;
import com.ixdevia.mm.server.workflow.WorkFlowApplication;
import com.ixdevia.wf.def.act.WfactModel;
import com.ixdevia.wf.inst.app.IApplication;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

/**
 * DESC : 커스텀 App Class 입니다. (총괄 업무 유효성 체크)
 */
public class ValidCheckApp implements IApplication {

	/**
	 * 입력받은  유효성 체크를 수행합니다.
	 *
	 * @param dba     (DBAssistant ) : Tran DBAssistant
	 * @param params  (WSParam)      : 결재선 상신 정보
	 * @return param                 : 처리결과 (success)
	 * @throws Exception             :
	 */
	public String execute( DBAssistant dba, WSParam params, WfactModel model ) throws Exception {
		System.out.println( "@@@@@@@@@@@@@@@@@ ValidCheckApp.execute start..  params ==> " + params );
		System.out.println( "@@@@@@@@@@@@@@@@@ ValidCheckApp.execute start..  SESS_LANG_TYPE ==> " + params.getParameter( "SESS_LANG_TYPE" ) );

		MmworksboxdetailDAO mmworksboxdetailDAO = null;
		MmapprrequestdetailDAO mmapprrequestdetailDAO = null;
		CacheResultSet rs =  null;
		// The request's parameter map is shared: UFW_DIC_ID is added to it, and the same map is
		// passed to the DAO lookups and every listGetReq call, so that put must happen before
		// them.
		HashMap in = params.getHashMap();

		// 모든 table에서 사용하기 때문에 UFW_DIC_ID 확보
		TdatstrcDAO tdatstrcDAO = new TdatstrcDAO( dba );
		// Only the first matching row is read; if none is found, UFW_DIC_ID is not added and later
		// calls see only what the caller put in the map.
		CacheResultSet datstrcRs = tdatstrcDAO.findByPrimaryKey( in );
		if( datstrcRs.next() ) {
			in.put( "UFW_DIC_ID", datstrcRs.getString( "UFW_DIC_ID" ) );
			System.out.println( "@@@@@@@@@@@@@@@@@ ValidCheckApp.execute UFW_DIC_ID ==> " + datstrcRs.getString( "UFW_DIC_ID" ) );
		}

		// langCd sets the language both for the workflow items and for the error messages thrown
		// below.
		String langCd = params.getParameter( "SESS_LANG_TYPE" );

		WorkFlowApplication wf = new WorkFlowApplication( dba, langCd );

		// A non-blank INST_ID means the request comes in through an existing approval, so its
		// targets are read from approval detail by approval id; otherwise they are read from the
		// work box being submitted. Either result set must carry TRG_ID, TRG_TP_CD and REQ_DT for
		// getKeyList.
		if( params.getParameter( "INST_ID" ) != null && !"".equals( params.getParameter( "INST_ID" ) ) ) {
			//결재원으로 진입
			 mmapprrequestdetailDAO = new MmapprrequestdetailDAO( dba );
			 rs = mmapprrequestdetailDAO.findByApprId( in );

		} else {
			// 워크 박스에 등록 -> 인스턴스에 등록 -> 결재선 상신
			mmworksboxdetailDAO = new MmworksboxdetailDAO( dba );
			rs = mmworksboxdetailDAO.findByBoxId( in );

		}

		HashMap keyList = getKeyList( rs );

		// Each work item fetches its entity's rows narrowed by the matching key fragment, and
		// returns them in a map under RETURN_* keys that are read below.
		AbstractWorkItem utwItem = wf.getWorkItem( "MM_UTW" );
		utwItem.listGetReq( in, (String)keyList.get( "UTW_KEY_LIST" ) );
		AbstractWorkItem ufwItem = wf.getWorkItem( "MM_UFW" );
		HashMap resultUfw = ufwItem.listGetReq( in, (String)keyList.get( "UFW_KEY_LIST" ) );
		AbstractWorkItem infotypeItem = wf.getWorkItem( "MM_INFOTYPE" );
		HashMap resultInfotype = infotypeItem.listGetReq( in, (String)keyList.get( "INFOTYPE_KEY_LIST" ) );
		AbstractWorkItem codeDomItem = wf.getWorkItem( "MM_CODE_DOM" );
		HashMap resultCodeDom = codeDomItem.listGetReq( in, (String)keyList.get( "CODE_DOM_KEY_LIST" ) );
		AbstractWorkItem codeDomValRelItem = wf.getWorkItem( "MM_CODE_DOM_VAL_REL" );
		HashMap resultCodeDomValRel = codeDomValRelItem.listGetReq( in, (String)keyList.get( "CODE_DOM_VAL_REL_KEY_LIST" ) );


		CacheResultSet ufwRs = (CacheResultSet)resultUfw.get( "RETURN_UFW" );
		CacheResultSet infotypeRs = (CacheResultSet)resultInfotype.get( "RETURN_INFOTYPE" );

		HashMap param = new HashMap();
		param.put( "LANG_CD" , langCd );

		String ufwInfotypeId = null;
		String infotypeId = null;
		boolean isMatch = false;

		// infotype 유효성 체크
		while( ufwRs.next() ) {
			isMatch = false;
			ufwInfotypeId = ufwRs.getString( "INFOTYPE_ID" );
			param.put( "INFOTYPE_ID" , ufwInfotypeId );
			HashMap chkValid = this.checkInfotypeValid( param, dba );
			if( "N".equals( chkValid.get( "VALD_CHECK_SUCC_YN" ) ) ) {
				if( infotypeRs != null && infotypeRs.getRowCount() > 0 ) {
					// The rewind is needed because this scan repeats for every UFW row, and the
					// previous scan left the cursor at its match or past the end.
					infotypeRs.first();

					do {
						infotypeId = infotypeRs.getString( "INFOTYPE_ID" );
						if( ufwInfotypeId.equals( infotypeId ) ) {
							isMatch = true;
							break;
						}
					}while( infotypeRs.next() );
				}
			} else {
				isMatch = true;
			}

			// 에러 메세지 처리
			if( !isMatch ) {
				// One unmatched row aborts the whole submission; later rows and later checks are
				// not run.
				throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_VD011", langCd ) );
			}

		}

		System.out.println( "@@@@@@@@@@@@@@@@@ ValidCheckApp.execute ufwRs.getRowCount()  ==> " + ufwRs.getRowCount() );

		// 코드영역 유효성 체크
		CacheResultSet codeRs = (CacheResultSet)resultCodeDom.get( "RETURN_CODE_DOM" );

		HashMap param1 = new HashMap();
		param1.put( "LANG_CD" , langCd );

		String ufwCodeDomId = null;
		String codeDomId = null;
		// ufwRs was consumed by the infotype loop, so it is rewound with first() before this
		// second pass over the same rows.
		if( ufwRs != null && ufwRs.getRowCount() > 0 ) {
			ufwRs.first();
			do {
				isMatch = false;
				ufwCodeDomId = ufwRs.getString( "CODE_DOM_ID" );
				param1.put( "CODE_DOM_ID" , ufwCodeDomId );

				// Inside a do-while, continue jumps to the ufwRs.next() condition, so a UFW row
				// with no code domain is skipped rather than checked.
				if( ufwCodeDomId == null || "".equals( ufwCodeDomId ) ) continue;

				HashMap chkValid = this.checkCodeValid( param1, dba );
				if( "N".equals( chkValid.get( "VALD_CHECK_SUCC_YN" ) ) ) {

					if( codeRs != null && codeRs.getRowCount() > 0 ) {
						codeRs.first();

						do {
							codeDomId = codeRs.getString( "CODE_DOM_ID" );
							if( ufwCodeDomId.equals( codeDomId ) ) {
								// 코드영역에 있음 pass
								isMatch = true;
								break;
							}
						}while( codeRs.next() );

					}

				} else {
					isMatch = true;
				}

				System.out.println( "@@@@@@@@@@@@@@@@@ ValidCheckApp.execute isMatch  ==> " + isMatch );
				if( !isMatch ) {
					throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_VD012", langCd ) );
				}

			}while( ufwRs.next() );
		}


		// 코드 출발/도착 유효성 체크
		CacheResultSet codeDomValRelRs = (CacheResultSet)resultCodeDomValRel.get( "RETURN_CODE_DOM_VAL_REL" );
		// Code values come from the code domain item's result, so a source or target value passes
		// if it appears among the code values loaded for this request.
		CacheResultSet codeDomValRs = (CacheResultSet)resultCodeDom.get( "RETURN_CODE_DOM_VAL" );

		HashMap param2 = new HashMap();
		param2.put( "LANG_CD" , langCd );

		String srcCodeValId = null;
		String trgCodeValId = null;
		String codeValId = null;

		// Each relation row is checked twice, first for its source value and then for its target,
		// with param2's CODE_VAL_ID overwritten between the two; both failures throw the same
		// message, SMSG_VD013.
		while( codeDomValRelRs.next() ) {

			isMatch = false;
			srcCodeValId = codeDomValRelRs.getString( "SRC_CODE_VAL_ID" );
			trgCodeValId = codeDomValRelRs.getString( "TRG_CODE_VAL_ID" );

			param2.put( "CODE_VAL_ID" , srcCodeValId );

			System.out.println( "@@@@@@@@@@@@@@@@@ ValidCheckApp.execute codeDomValRs.getRowCount()..  ==> " + codeDomValRs.getRowCount() );

			{
				// 출발
				HashMap chkValid = this.checkCodeRelValid( param2, dba );
				if( "N".equals( chkValid.get( "VALD_CHECK_SUCC_YN" ) ) ) {

					if( codeDomValRs != null && codeDomValRs.getRowCount() > 0 ) {
						// Rewound before every source and target scan, since each scan moves the
						// shared cursor.
						codeDomValRs.first();

						do {
							codeValId = codeDomValRs.getString( "CODE_VAL_ID" );
							System.out.println( "srcCodeValId:codeValId ==> " + codeDomValRs.getString( "CODE_VAL_NM" ) + srcCodeValId + " : " + codeValId );
							if( srcCodeValId.equals( codeValId ) ) {
								// 코드영역에 있음 pass
								isMatch = true;
								break;
							}
						}while( codeDomValRs.next() );

					}

				} else {
					isMatch = true;
				}

				if( !isMatch ) {
					throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_VD013", langCd ) );
				}
			}

			System.out.println( "@@@@@@@@@@@@@@@@@ ValidCheckApp.execute codeDomValRs.getRowCount()..  ==> " + codeDomValRs.getRowCount() );


			param2.put( "CODE_VAL_ID" , trgCodeValId );

			{
				// 도착
				HashMap chkValid = this.checkCodeRelValid( param2, dba );
				// Reset because the source block leaves isMatch true whenever the source passed.
				isMatch = false;
				if( "N".equals( chkValid.get( "VALD_CHECK_SUCC_YN" ) ) ) {
					if( codeDomValRs != null && codeDomValRs.getRowCount() > 0 ) {
						codeDomValRs.first();

						do {
							codeValId = codeDomValRs.getString( "CODE_VAL_ID" );
							System.out.println( "trgCodeValId:codeValId ==> " + codeDomValRs.getString( "CODE_VAL_NM" ) + trgCodeValId + " : " + codeValId );
							if( trgCodeValId.equals( codeValId ) ) {
								// 코드영역에 있음 pass
								isMatch = true;
								break;
							}
						}while( codeDomValRs.next() );

					}

				} else {
					isMatch = true;
				}

				if( !isMatch ) {
					throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_VD013", langCd ) );
				}
			}
		}

		System.out.println( "@@@@@@@@@@@@@@@@@ ValidCheckApp.execute end..  ==> " );

		// Failures never reach this line; every failed check leaves through an exception carrying
		// the localized message.
		return "success";
	}

	/**
	 * 정보영역 Valid Check.
	 *
	 * @param info  (Map ) : 유효성 체크를 위한 정보 (인자)
	 * @return RS   (Map)  : 유효성 체크 결과 (ERROR_ID, ERROR_MSG, VALD_CHECK_SUCC_YN)
	 * @throws Exception   :
	 */
	public HashMap checkInfotypeValid( HashMap info, DBAssistant dba) throws Exception{
		// Any row from the rule query means the infotype fails, and only the first row's MM_CD and
		// MM_CD_MSG are copied into ERROR_ID and ERROR_MSG. No rows gives Y, with both error keys
		// present but null.
		TufwDAO tufwDAO = new TufwDAO( dba );
		CacheResultSet rs = tufwDAO.findByUfwValidCheck( info );

		HashMap result = new HashMap();
		System.out.println( "row cnt===" + rs.getRowCount() );
		if ( rs.next() ) {
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");

			result.put("ERROR_ID" , mmCd );
			result.put("ERROR_MSG" , mmCdMsg );
			result.put("VALD_CHECK_SUCC_YN" , "N" );

		} else {
			result.put("ERROR_ID" , null );
			result.put("ERROR_MSG" , null );
			result.put("VALD_CHECK_SUCC_YN" , "Y" );
		}

		return result;
	}

	/**
	 * 코드영역 Valid Check.
	 *
	 * @param info (MAP) : 유효성 체크를 열원을 담은 MAP
	 * @return     (Map) : 유효성 체크결과
	 * @throws Exception :
	 */
	public HashMap checkCodeValid( HashMap info, DBAssistant dba) throws Exception{
		// Same contract as checkInfotypeValid, using the code domain rule query on info, which
		// execute fills with LANG_CD and CODE_DOM_ID.
		TcodedomDAO tcodedomDAO = new TcodedomDAO( dba );
		CacheResultSet rs = tcodedomDAO.findByCodeValidCheck( info );

		HashMap result = new HashMap();
		System.out.println( "row cnt===" + rs.getRowCount() );
		if ( rs.next() ) {
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");

			result.put("ERROR_ID" , mmCd );
			result.put("ERROR_MSG" , mmCdMsg );
			result.put("VALD_CHECK_SUCC_YN" , "N" );

		} else {
			result.put("ERROR_ID" , null );
			result.put("ERROR_MSG" , null );
			result.put("VALD_CHECK_SUCC_YN" , "Y" );
		}

		return result;
	}

	/**
	 * 코드 출발/도착 관계 Valid Check.
	 *
	 * @param info (MAP) : 유효성 체크를 열원을 담은 MAP
	 * @return     (Map) : 유효성 체크결과
	 * @throws Exception :
	 */
	public HashMap checkCodeRelValid( HashMap info, DBAssistant dba) throws Exception{
		// Same contract, using the code value relation rule query; execute calls it once with the
		// source and once with the target code value id in CODE_VAL_ID.
		TcodedomvalrelDAO tcodedomvalrelDAO = new TcodedomvalrelDAO( dba );
		CacheResultSet rs = tcodedomvalrelDAO.findByCoderelValidCheck( info );

		HashMap result = new HashMap();
		System.out.println( "row cnt===" + rs.getRowCount() );
		if ( rs.next() ) {
			String mmCd = rs.getString("MM_CD");
			String mmCdMsg = rs.getString("MM_CD_MSG");

			result.put("ERROR_ID" , mmCd );
			result.put("ERROR_MSG" , mmCdMsg );
			result.put("VALD_CHECK_SUCC_YN" , "N" );

		} else {
			result.put("ERROR_ID" , null );
			result.put("ERROR_MSG" , null );
			result.put("VALD_CHECK_SUCC_YN" , "Y" );
		}

		return result;
	}

	/**
	 * KEY LIST를 구성하는 메소드
	 *
	 * @param rs (CacheResultSet) : 박스 및 결재원에 대한 DATA 정보를 보유한 객체
	 * @return HashMap  : 각 Entity별 WhereClause String을 담고 있는 객체
	 * @throws Exception
	 */
	private HashMap getKeyList(CacheResultSet rs ) throws Exception{
		System.out.println( "ValidCheckApp.getKeyList.in ==> " + rs );
		// There is one buffer per target type, and rows whose TRG_TP_CD matches none of the five
		// types add nothing.
		StringBuffer utwKeyList = new StringBuffer();
		StringBuffer ufwKeyList = new StringBuffer();
		StringBuffer infotypeKeyList = new StringBuffer();
		StringBuffer codeDomKeyList = new StringBuffer();
		StringBuffer codeDomValRelKeyList = new StringBuffer();

		HashMap p = new HashMap();

		try {
			while ( rs.next() ) {
				// TRG_ID and REQ_DT are concatenated into quoted SQL literals, so their single
				// quotes are doubled first. TRG_TP_CD is only compared, never concatenated.
				String trgId = toSqlLiteral( rs.getString("TRG_ID") );
				String trgTpCd = rs.getString("TRG_TP_CD");
				String reqDt = toSqlLiteral( rs.getString("REQ_DT") );


				// The first key for a type opens with " AND ((" and later keys add " OR (", so the
				// group is closed once after the loop. For example, two UFW rows d1/u1 and d2/u2
				// yield " AND ((A.REQ_DT = 'd1' AND A.UFW_ID = 'u1')  OR (A.REQ_DT = 'd2' AND
				// A.UFW_ID = 'u2') ) ".
				if( "MM_UTW".equals( trgTpCd ) ) {
					if ( utwKeyList.length() < 1 ) {
						utwKeyList.append(" AND ((REQ_DT = '" + reqDt + "'" + " AND UTW_ID = '" + trgId + "') ");
					} else {
						utwKeyList.append(" OR (REQ_DT = '" + reqDt + "'" + " AND UTW_ID = '" + trgId + "') ");
					}

				} else if ( "MM_UFW".equals( trgTpCd ) ) {
					if ( ufwKeyList.length() < 1 ) {
						// The UFW and INFOTYPE fragments qualify their columns with A. and the
						// relation fragment uses C., while the UTW and code domain fragments use
						// bare names; each must match the query that receives it.
						ufwKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "'" + " AND A.UFW_ID = '" + trgId + "') ");
					} else {
						ufwKeyList.append(" OR (A.REQ_DT = '" + reqDt + "'" + " AND A.UFW_ID = '" + trgId + "') ");
					}

				} else if ( "MM_INFOTYPE".equals( trgTpCd ) ) {
					if ( infotypeKeyList.length() < 1 ) {
						infotypeKeyList.append(" AND ((A.REQ_DT = '" + reqDt + "'" + " AND A.INFOTYPE_ID = '" + trgId + "') ");
					} else {
						infotypeKeyList.append(" OR (A.REQ_DT = '" + reqDt + "'" + " AND A.INFOTYPE_ID = '" + trgId + "') ");
					}

				} else if ( "MM_CODE_DOM".equals( trgTpCd ) ) {
					if ( codeDomKeyList.length() < 1 ) {
						codeDomKeyList.append(" AND ((REQ_DT = '" + reqDt + "'" + " AND CODE_DOM_ID = '" + trgId + "') ");
					} else {
						codeDomKeyList.append(" OR (REQ_DT = '" + reqDt + "'" + " AND CODE_DOM_ID = '" + trgId + "') ");
					}

				} else if ( "MM_CODE_DOM_VAL_REL".equals( trgTpCd ) ) {
					if ( codeDomValRelKeyList.length() < 1 ) {
						codeDomValRelKeyList.append(" AND ((C.REQ_DT = '" + reqDt + "'" + " AND C.CODE_VAL_REL_ID = '" + trgId + "') ");
					} else {
						codeDomValRelKeyList.append(" OR (C.REQ_DT = '" + reqDt + "'" + " AND C.CODE_VAL_REL_ID = '" + trgId + "') ");
					}

				}

			}

			// A type with no keys gets a condition setting both key columns to the literal NONE,
			// so every fragment is a complete AND clause and never an empty string.
			if ( utwKeyList.length() < 1 ) {
				utwKeyList.append(" AND REQ_DT = 'NONE' AND UTW_ID = 'NONE' ");
			} else {
				utwKeyList.append(") ");
			}

			if ( ufwKeyList.length() < 1 ) {
				ufwKeyList.append(" AND A.REQ_DT = 'NONE' AND A.UFW_ID = 'NONE' ");
			} else {
				ufwKeyList.append(") ");
			}

			if ( infotypeKeyList.length() < 1 ) {
				infotypeKeyList.append(" AND A.REQ_DT = 'NONE' AND A.INFOTYPE_ID = 'NONE' ");
			} else {
				infotypeKeyList.append(") ");
			}

			if ( codeDomKeyList.length() < 1 ) {
				codeDomKeyList.append(" AND REQ_DT = 'NONE' AND CODE_DOM_ID = 'NONE' ");
			} else {
				codeDomKeyList.append(") ");
			}

			if ( codeDomValRelKeyList.length() < 1 ) {
				codeDomValRelKeyList.append(" AND C.REQ_DT = 'NONE' AND C.CODE_VAL_REL_ID = 'NONE' ");
			} else {
				codeDomValRelKeyList.append(") ");
			}

			// These keys are the ones execute reads when it passes each fragment to its work item.
			p.put("UTW_KEY_LIST", utwKeyList.toString() );
			p.put("UFW_KEY_LIST", ufwKeyList.toString() );
			p.put("INFOTYPE_KEY_LIST", infotypeKeyList.toString() );
			p.put("CODE_DOM_KEY_LIST", codeDomKeyList.toString() );
			p.put("CODE_DOM_VAL_REL_KEY_LIST", codeDomValRelKeyList.toString() );


		} catch ( Exception e ) {
			throw e;
		}

		return p;
	}

	/**
	 * 문자열 리터럴 내부에 들어갈 값의 작은따옴표를 이중화합니다.
	 *
	 * @param value (String) : 원본 값
	 * @return String        : 리터럴용 값
	 */
	private static String toSqlLiteral( String value ) {
		// Doubling quotes keeps the value inside its quoted literal, so a'b becomes a''b. The
		// pattern has no special characters, so replaceAll acts as a plain replace, and null is
		// returned unchanged.
		return value == null ? null : value.replaceAll( "'", "''" );
	}
}
