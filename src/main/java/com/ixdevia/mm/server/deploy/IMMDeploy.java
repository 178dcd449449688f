package com.ixdevia.mm.server.deploy;

/**
 * 배포 구현 인터페이스
 * 커스터마이징 필요에 따라 DeployModel을 수정 할 수 있으며
 * 인터페이스 구현 후 설정의 클래스명으로 Dynamic 매칭 가능
 *
 */

public interface IMMDeploy {
	    
	/**
	 * Implementations need a public no-argument constructor because TableDeployMgr creates them by
	 * class name.
	 */
	public void deploy(DeployModel deployModel) throws Exception;
}
