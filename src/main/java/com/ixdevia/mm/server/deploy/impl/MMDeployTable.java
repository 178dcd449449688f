/*
 * Handles a table deployment by reading target ids and request dates from the model, printing them
 * when the ids form an array, and recording a table count of one.
 */
package com.ixdevia.mm.server.deploy.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;
import com.ixdevia.mm.server.deploy.DeployModel;
import com.ixdevia.mm.server.deploy.IMMDeploy;

/**
 * 기본 테이블 배포 구현
 */
public class MMDeployTable implements IMMDeploy{

	public void deploy(DeployModel deployModel) throws Exception
	{	
		// Starts as null so the finally block closes it only if construction succeeded.
		TdeploymgtDAO deploymgtDAO = null;
		
		 
		try{
			
			Object deployObjId = deployModel.getDeployObjId();
			Object reqDt = deployModel.getReqDt();
			
			deploymgtDAO = new TdeploymgtDAO();
			
			ArrayHelper ah = new ArrayHelper();
			
 
			
			//배포 대상이 배열인 경우
			if(ah.isArray(deployObjId))
			{				
				Object[] deployObjIdArray = ah.fetchArrayOfArray(deployObjId);				
				Object[] reqDtArray = ah.fetchArrayOfArray(reqDt);
								
				System.out.println("MMDeployTable.deployObjIdArray=====>" + deployObjIdArray);
				System.out.println("MMDeployTable.reqDtArray=====>" + reqDtArray);
			}
				
			// Set to 1 whether or not the ids were an array.
			deployModel.setTableCnt(1);
		}catch (Exception e) {
			throw e;
		}finally{
			// Runs on success and on a rethrown exception alike.
			if(deploymgtDAO != null) deploymgtDAO.close();
		}
	}

}
