/*
 * Builds an inline SQL row source of (ELEM_INFO_ID, PAR_ELEM_INFO_ID) pairs from the SRC_ELEM_REL
 * input. It starts with one dummy row and adds a UNION ALL row for each comma-separated entry. The
 * text goes into a parameter map under SRC_ELEM_REL_FROM, and both TelemrelDAO source queries
 * receive that map along with the caller's input. Their results land under RETURN and RETURN_REL,
 * and the DAO is closed in finally.
 */
package com.ixdevia.mm.actions.metamap.userdef;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.elem.TelemrelDAO;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.util.StringHelper;

public class UdmMapSrcGetAction extends MMAction 
{
    public HashMap execute(HashMap in) throws Exception
    {
        // LinkedHashMap keeps RETURN ahead of RETURN_REL when the result is iterated.
        HashMap outputHash = new LinkedHashMap();

        TelemrelDAO elemrelDAO = new TelemrelDAO();

        try
        {
            StringBuffer srcElemRelFrom = new StringBuffer();
            ArrayHelper ah = new ArrayHelper();

            Object srcElemRel = in.get("SRC_ELEM_REL");
            // The dummy row keeps the text a valid SELECT when SRC_ELEM_REL is missing or not an
            // array.
            srcElemRelFrom.append("\n SELECT 'dummy' ELEM_INFO_ID, 'dummy' PAR_ELEM_INFO_ID FROM DUAL ");
            if (ah.isArray(srcElemRel))
            {
                Object srcElemRelArray[] = ah.fetchArrayOfArray(srcElemRel);
                String srcElemRelArraySplit[] = null;
                for (int i = 0; i < srcElemRelArray.length; i++)
                {
                    // Each entry must be a String that splits into at least two parts, because
                    // index 1 is read below.
                    srcElemRelArraySplit = StringHelper.split((String)srcElemRelArray[i], ',', true, true); 

                    srcElemRelFrom.append("\n UNION ALL ");
                    // The first part becomes the parent and the second the element, so "P1,E1"
                    // adds the row 'E1' ELEM_INFO_ID, 'P1' PAR_ELEM_INFO_ID.
                    srcElemRelFrom.append("\n SELECT '"+escapeLiteral(srcElemRelArraySplit[1])+"' ELEM_INFO_ID, '"+escapeLiteral(srcElemRelArraySplit[0])+"' PAR_ELEM_INFO_ID FROM DUAL ");
                }
            }

            HashMap p = new HashMap();
            p.put("SRC_ELEM_REL_FROM", srcElemRelFrom.toString());

            genOutputHash(outputHash, elemrelDAO.findSrcExpForUdm(in, p), "RETURN");

            genOutputHash(outputHash, elemrelDAO.findSrcExpRelForUdm(in, p), "RETURN_REL");
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            if (elemrelDAO != null) elemrelDAO.close();
        }

        return outputHash;
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
}
