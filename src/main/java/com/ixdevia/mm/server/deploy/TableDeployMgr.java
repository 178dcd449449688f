package com.ixdevia.mm.server.deploy;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;

import java.util.HashMap;

/**
 * 테이블 배포
 *
 */
public class TableDeployMgr {

	IMMDeploy iMMDeploy;

	DeployModel deployModel = new DeployModel();
	
	//테이블 배포 로그 메니져
	CodeDeployLogMgr deployLogMgr = new CodeDeployLogMgr();

	public TableDeployMgr() throws Exception{

	}
	
	/**
	 * 테이블 배포
	 * 1. 배포 타겟/유형 별 설정된 IMMDeploy 구현 클래스로 배포 (없으면 기본 클래스)
	 * 2. 로그 기록 방식이 site가 아니면 배포 로그 기록
	 * @param in
	 * @throws Exception
	 */
	public void tableDeploy(HashMap in) throws Exception
	{
		deployModel.initialize(in);	
		
		//배포 로그 기록 방식 (site 인 경우 여기서 로그를 남기지 않음)
		String tableDeployLogMethod = SysHandler.getInstance().getProperty("TABLE_DEPLOY_LOG_METHOD");
		
		// The lookup key is target code, ".", type code, ".CLASS"; target A with type T gives
		// A.T.CLASS.
		String className = null;
		
		//1. 타겟/유형 별 설정 클래스가 있는 경우
		className = SysHandler.getInstance().getProperty(deployModel.getDeployTrgCd() + "." + deployModel.getDeployTpCd() + ".CLASS");
		
		if(className == null){
			
			//2. 기본값
			className = "com.ixdevia.mm.server.deploy.impl.MMDeployTable";
		}

		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@ TableDeployMgr.java codeDeploy() className ==> " + className);
		
		// The class must implement IMMDeploy. A failure here happens before the try, so no deploy
		// log is written.
		iMMDeploy = (IMMDeploy)Class.forName(className).newInstance();

	
		try{
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@ TableDeployMgr.java codeDeploy() start.. @@@@@@@@@@ ");
			iMMDeploy.deploy(deployModel);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@ TableDeployMgr.java codeDeploy() end.. @@@@@@@@@@ ");

		}catch (Exception e) {
			// Failure details are set before rethrowing so the finally block logs them.
			if( !("site".equals(tableDeployLogMethod)) )
			{
				deployModel.setDeploySuccYn("N");
				deployModel.setDeployRtnMsg(e.getMessage());
			}

			throw e;
			
		}finally{
			
			// This runs after both success and failure, so each non-site deployment gets exactly
			// one log entry.
			if( !("site".equals(tableDeployLogMethod)) )
			{
				deployModel.setDeployEndDt(DateUtil.getToday());
				deployLogMgr.writeLog(this.deployModel);
			}
		}
	}
	
	/**
	 * 배포 모델 정보
	 * @return
	 */
	public DeployModel getDeployModel(){
		return deployModel;
	}

}
