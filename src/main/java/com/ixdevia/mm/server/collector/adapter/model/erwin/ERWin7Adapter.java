/*
 * Reuses all of ERWin4Adapter's parsing and extraction, but overrides initSetting so that the
 * ERWinUtil7 helper is used instead.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

public class ERWin7Adapter extends ERWin4Adapter {

	public ERWin7Adapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception {
		super(productName, version, connectStr, userId, userPwd);
	}
	
	@Override
	protected void initSetting(){
		erwinUtil = new ERWinUtil7();
	}
	
}
