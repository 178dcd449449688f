/*
 * Returns the tree maps from TreeHandler.getTreeMap under TREE; the input map is not read.
 */
package com.ixdevia.mm.actions.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.TreeHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DatStrcTreeGetAction extends MMAction {
    public DatStrcTreeGetAction() {
        super();
    }

    public HashMap execute(HashMap in)
            throws Exception {


        HashMap outputHashMap = new LinkedHashMap();
        try{
             HashMap tree [] = TreeHandler.getTreeMap() ;// 트리 정보 조회
             genOutputHash( outputHashMap, tree, "TREE" );

        }
        catch (Exception e) {
             throw e;
        }

        return outputHashMap;
    }
}
