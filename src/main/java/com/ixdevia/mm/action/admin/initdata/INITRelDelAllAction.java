/*
 * Deletes every row of the logical relation group-map, relation, group and search data, plus the
 * matching request data, through one TinitRelDAO transaction. It returns RETURN "1" only when all
 * deletes commit.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.initdata.TinitRelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class INITRelDelAllAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHashMap = new LinkedHashMap();
        
        TinitRelDAO initRelDAO = null;
        
        try{
            initRelDAO = new TinitRelDAO();
            initRelDAO.begin();
            
            // Mapping rows go first, then relations, then groups, each followed by its request
            // table.
            initRelDAO.deleteLgclrelgrpmapDFAll();
            initRelDAO.deleteLgclrelgrpmapreqDFAll();
            
            initRelDAO.deleteLgclrelDFAll();
            initRelDAO.deleteLgclrelreqDFAll();
            
            initRelDAO.deleteLgclrelgrpDFAll();
            initRelDAO.deleteLgclrelgrpreqDFAll();
            
            initRelDAO.deleteLgclrelsearchDFAll();
                    
            initRelDAO.commit();
            outputHashMap.put("RETURN", "1");
        } catch (Exception e) {
            e.printStackTrace();
            // Rollback undoes every delete made since begin, so a partial clear is never
            // committed.
            if( initRelDAO != null) initRelDAO.rollback();
            throw e;
        } finally{
            if( initRelDAO != null) initRelDAO.close();
        }
        return outputHashMap;
    }
}
