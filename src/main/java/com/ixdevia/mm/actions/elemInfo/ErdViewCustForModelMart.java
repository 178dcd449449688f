/*
 * Gathers ERD drawing data for a subject from an external modeling repository database. execute
 * reads the real model name and the connection details from the metadata database, splits the name
 * into a library name and a model name, then resolves the library, model and subject ids in that
 * order. Each lookup reads the ids already put into in, so the order matters. It returns entity,
 * attribute, relation and draw rectangle result sets under four output keys, and finally closes
 * both the DAO and the external connection.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

/**
 * ERD 용 요소 Info
 *
 *
 */

public class ErdViewCustForModelMart extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();
        TeleminfoDAO dao = new TeleminfoDAO();
        MetaFromDB fromDB = null;
        try {
            // ERWIN Model 정보 획득
            CacheResultSet relModelRs = dao.findRealModelName(in);
            String relModelName = "";
            String libraryName = "";
            String modelName = "";
            String subjectName = "";

            String libraryId = "";
            String modelId = "";
            String subjectId = "";

            // ERWIN Model 이름 획득
            if(relModelRs.next()){
                relModelName = relModelRs.getString("REL_MODEL_NM");
                System.out.println("relModelName==>"+relModelName);
                // The external connection is built from the product code, version, URI and link
                // user columns of the model row; fromDB stays null when no row is found.
                fromDB = new MetaFromDB(relModelRs.getString("PRDT_CD"), relModelRs.getString("PRDT_VER"), relModelRs.getString("URI"), relModelRs.getString("LNK_USER"), relModelRs.getString("LNK_USER_PWD"));
            }

            // Library 이름, Model 이름 추출
            String relModelNameParts[] = StringHelper.split(relModelName, ".");
            libraryName = relModelNameParts[0];
            if(relModelNameParts.length > 3){
                modelName = relModelNameParts[1]+"."+relModelNameParts[2]+"."+relModelNameParts[3];
            }else if(relModelNameParts.length > 2){
                modelName = relModelNameParts[1]+"."+relModelNameParts[2];
            }else {
                modelName = relModelNameParts[1];
            }

            // Subject 명
            System.out.println("libraryName==>"+libraryName);
            System.out.println("modelName==>"+modelName);

            subjectName = (String)in.get("SUBJECT_NM");

            in.put("LIBRARY_NAME", libraryName);
            in.put("MODEL_NAME", modelName);
            in.put("SUBJECT_NAME", subjectName);

            // ErWin Library ID 추출, ErWin Model ID 추출, ErWin Subject ID 추출
            ResultSet libraryRs = fromDB.executeRepeatQuery("mm.adapter.erd.library", in);
            if(libraryRs.next()){
                libraryId = libraryRs.getString("LIBRARY_ID");
            }
            in.put("LIBRARY_ID", libraryId);

            ResultSet modelRs = fromDB.executeRepeatQuery("mm.adapter.erd.model", in);
            if(modelRs.next()){
                modelId = modelRs.getString("MODEL_ID");
            }
            in.put("MODEL_ID", modelId);

            ResultSet subjectRs = fromDB.executeRepeatQuery("mm.adapter.erd.subject", in);
            if(subjectRs.next()){
                subjectId = subjectRs.getString("SUBJECT_ID");
            }
            in.put("SUBJECT_ID", subjectId);

            System.out.println("fromDB==>"+fromDB);
            System.out.println("libraryId==>"+libraryId);

            // Each result set is copied into outputHash under its RETURN_ key while fromDB is
            // still open, before finally closes it.
            genOutputHash(outputHash, fromDB.executeRepeatQuery("mm.adapter.erd.entity", in), "RETURN_ENTITY");
            genOutputHash(outputHash, fromDB.executeRepeatQuery("mm.adapter.erd.attribute", in), "RETURN_ATTRIBUTE");
            genOutputHash(outputHash, fromDB.executeRepeatQuery("mm.adapter.erd.relation", in), "RETURN_RELATION");
            genOutputHash(outputHash, fromDB.executeRepeatQuery("mm.adapter.erd.drawrect", in), "RETURN_DRAW_RECT");

        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            dao.close();
            if(fromDB != null)
                fromDB.close();
        }

        return outputHash;
    }
}
