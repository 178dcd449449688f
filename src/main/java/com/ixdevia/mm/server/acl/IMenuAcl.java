/*
 * Menu access contract: a yes/no check for one menu, plus arrays of reachable child or descendant
 * menu rows.
 */
package com.ixdevia.mm.server.acl;

import java.util.HashMap;

public interface IMenuAcl {
    public boolean accessible(HashMap in) throws Exception;

    public HashMap[] getAccessibleChild(HashMap in) throws Exception;

    public HashMap[] getAccessibleDescendant(HashMap in) throws Exception;
}
