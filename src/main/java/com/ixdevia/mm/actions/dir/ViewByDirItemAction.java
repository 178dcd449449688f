package com.ixdevia.mm.actions.dir;

/**
 * Class description : 디렉토리 매핑 아이템 정보
 */
public class ViewByDirItemAction {

	public ViewByDirItemAction() {
	}
}
