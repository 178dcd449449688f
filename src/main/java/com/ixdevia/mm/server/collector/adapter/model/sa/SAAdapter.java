/*
 * Collects data-model metadata through named queries, merges each row's PROPERTIES text into the
 * row under standard column names, and builds primary keys, foreign keys and attribute positions
 * by parsing an entity's DESCRIPTION text line by line. getMetaInfo sends each element type to a
 * public get<Type>(HashMap) method, or else to the query "mm.adapter.<Type>" via getResult. The
 * key and attribute methods all read column names from DESCRIPTION lines through getAttName. They
 * also read MODEL_NAME, ENTITY_NAME and PRIMARY INDEX NAME from the map they are given.
 */
package com.ixdevia.mm.server.collector.adapter.model.sa;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.server.collector.adapter.QueryAdapter;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

public class SAAdapter extends QueryAdapter
{
    /**
     * Maps an uppercased property name to the column key it is stored under. parseProp uses it,
     * and names not in the map are kept as they are.
     */
    HashMap convertField = new HashMap();

    public SAAdapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception
    {
        super(productName, version, connectStr, userId, userPwd);

        // Two source names lead to NOTE and two lead to DEFINITION, so whichever of a pair appears
        // later in one PROPERTIES text overwrites the other.
        convertField.put("BUSINESS DESCRIPTION", "DEFINITION");
        convertField.put("COMMENTS","NOTE");
        convertField.put("TABLE NAME", "PHYSICAL_ENTITY_NAME");
        convertField.put("COLUMN NAME", "PHYSICAL_ATTRIBUTE_NAME");
        convertField.put("SQL DATA TYPE", "TYPE_NAME");
        convertField.put("SQL TYPE QUALIFIERS", "COLUMN_SIZE");
        convertField.put("TEXT DESCRIPTION","NOTE");
        convertField.put("BUSINESS UNIT","DEFINITION");
        convertField.put("SOURCE DATA ELEMENT","LOGICAL_ATTRIBUTE_NAME");
    }

    /**
     * Splits the text on "[[[" and then each piece on "]]]", taking the part before "]]]" as the
     * field name and the trimmed part after it as the value. For example "[[[Comments]]] hello"
     * yields NOTE = "hello".
     */
    private HashMap parseProp(String prop)
    {
        HashMap result = new HashMap();

        String[] arr = StringHelper.split(prop, "[[[");

        for (int i = 0; i < arr.length; i++)
        {
            String[] temp = StringHelper.split(arr[i], "]]]");
            String field = temp[0].toUpperCase();

            // The name is uppercased before the lookup, so "comments" and "Comments" both become
            // NOTE.
            if (convertField.get(field) != null)
                result.put(convertField.get(field), temp[1].trim());
            else
                result.put(field, temp[1].trim());
        }

        return result;
    }

    private String[] parseColumn(String columns)
    {
        String[] colArr = StringHelper.split(columns, '\n');

        for (int i = 0; i < colArr.length; i++)
        {
            colArr[i] = getAttName(colArr[i]);
        }

        return colArr;
    }

    /**
     * Pulls a column name out of one DESCRIPTION line. For example '@ "Cust Name"/x' gives "Cust
     * Name", "@ CUST_ID/id" gives "CUST_ID", and "AMT NUMBER" gives "AMT". In the "@" branches the
     * name starts after the first space and is not trimmed.
     */
    private String getAttName(String rowVal)
    {
        if (rowVal.startsWith("@"))
        {
            int pos2 = rowVal.indexOf("\"");
            int pos1 = rowVal.indexOf("/");

            if (pos2 >= 0 && (pos1 < 0 || pos1 > pos2)) //이름에 공백이 있는 경우
                return rowVal.substring(pos2 + 1, rowVal.indexOf("\"", pos2 + 1));
            else
            {
                if (pos1 > 0) //Definition 까지
                    return rowVal.substring(rowVal.indexOf(" ") + 1, pos1);
                else //definition 도 없는 경우
                    return rowVal.substring(rowVal.indexOf(" ") + 1);
            }
        }
        else if (rowVal.startsWith("\"")) //생성되기는 하는지 모름
        {
            // The search for the closing quote starts at index 2, so the opening quote at index 0
            // is skipped.
            int pos1 = rowVal.indexOf("\"", 2);

            return rowVal.substring(rowVal.indexOf("\"") + 1, pos1);
        }
        else if (rowVal.indexOf("/") > 0) //definition 만 있는 경우
            return rowVal.substring(0, rowVal.indexOf("/")).trim();
        else if (rowVal.indexOf(" ") > 0)
            return rowVal.substring(0, rowVal.indexOf(" ")).trim();
        else
            return rowVal.trim();
    }

    /**
     * Only lines starting with "@" count as key columns, and their order in the text becomes
     * KEY_SEQ in getModelPK.
     */
    private ArrayList parsePKColumn(String columns)
    {
        ArrayList result = new ArrayList();
        String[] colArr = StringHelper.split(columns, '\n');

        for (int i = 0; i < colArr.length; i++)
        {
            if (colArr[i].startsWith("@"))
                result.add(getAttName(colArr[i]));
        }

        return result;
    }

    /**
     * Builds one FK row for each line that contains " FKFROM " after its start. Both model names
     * are set to the current entity's model, so every reference is recorded within that one model.
     */
    private ArrayList parseFKColumn(HashMap entity, String columns)
    {
        ArrayList result = new ArrayList();
        String[] colArr = StringHelper.split(columns, '\n');
        // KEY_SEQ counts the FKFROM lines of each key (FK name) from 1.
        HashMap keySeq = new HashMap();

        for (int i = 0; i < colArr.length; i++)
        {
            int fkPos = colArr[i].indexOf(" FKFROM ");

            if (fkPos > 0)
            {
                HashMap info = new HashMap();
                info.put("FKMODEL_NAME", entity.get("MODEL_NAME"));
                info.put("PKMODEL_NAME", entity.get("MODEL_NAME"));
                info.put("FKENTITY_NAME", entity.get("ENTITY_NAME"));
                info.put("FKATTRIBUTE_NAME", getAttName(colArr[i]));

                // Takes the text from one character past " FKFROM " and its trailing space, up to
                // the line's last two characters, and splits it on quotes, dots and parentheses.
                // The first three tokens give the referenced entity, the referenced attribute and
                // the FK name; any extra tokens are ignored.
                StringTokenizer st = new StringTokenizer(colArr[i].substring(fkPos+9, colArr[i].length()-2), "\".()");

                int j = 0;

                while (st.hasMoreTokens())
                {
                    String token = st.nextToken();

                    if (token.length() > 0)
                    {
                        if (j == 0)
                            info.put("PKENTITY_NAME", token);
                        else if (j == 1)
                            info.put("PKATTRIBUTE_NAME", token);
                        else if (j == 2)
                        {
                            info.put("FK_NAME", token);
                            info.put("PHYSICAL_FK_NAME", token);
                            info.put("LOGICAL_FK_NAME", token);
                        }

                        j++;
                    }
                }

                // Lines with the same FK name get KEY_SEQ 1, 2, 3 in line order. Lines with fewer
                // than three tokens have no FK_NAME, so they all share the counter kept under the
                // null key.
                Integer seq = (Integer)keySeq.get(info.get("FK_NAME"));
                seq = seq == null ? 1 : seq + 1;
                keySeq.put(info.get("FK_NAME"), seq);
                info.put("KEY_SEQ", seq + "");
                result.add(info);
            }
        }

        return result;
    }

    /**
     * Runs the query named "mm.adapter." plus the element type, with info as parameters, and
     * decodes the rows using info's CHARSET. Parsed properties are merged into each row and
     * overwrite any query column of the same name.
     */
    private ArrayList getResult(String elementType, HashMap info) throws Exception
    {
        ResultSet rs = fromDB.executeRepeatQuery("mm.adapter." + elementType, info);
        ArrayList result = new ArrayList();
        if (rs == null) return result;	// no SQL for this type: nothing to collect, as in QueryAdapter
        Iterator it = new ResultSetIterator(rs, (String)info.get("CHARSET"));

        while (it.hasNext())
        {
            HashMap row = (HashMap)it.next();

            if (row.get("PROPERTIES") != null)
            {
                row.putAll(parseProp((String)row.get("PROPERTIES")));
            }

            result.add(row);
        }

        return result;
    }

    /**
     * Returns one row per "@" line in DESCRIPTION. All rows carry the entity's PRIMARY INDEX NAME
     * as their key name, and KEY_SEQ is the 1-based position of the line, so no "@" lines means an
     * empty iterator.
     */
    public Iterator getModelPK(HashMap info) throws Exception
    {
        ArrayList colarr = parsePKColumn((String)info.get("DESCRIPTION"));
        ArrayList result = new ArrayList();

        for (int i = 0; i < colarr.size(); i++)
        {
            HashMap pkColumn = new HashMap();
            pkColumn.put("MODEL_NAME", info.get("MODEL_NAME"));
            pkColumn.put("ENTITY_NAME", info.get("ENTITY_NAME"));
            pkColumn.put("PK_NAME", info.get("PRIMARY INDEX NAME"));
            pkColumn.put("PHYSICAL_PK_NAME", info.get("PRIMARY INDEX NAME"));
            pkColumn.put("LOGICAL_PK_NAME", info.get("PRIMARY INDEX NAME"));
            pkColumn.put("KEY_SEQ", (i+1) + "");
            pkColumn.put("ATTRIBUTE_NAME", colarr.get(i));

            result.add(pkColumn);
        }

        return result.iterator();
    }

    public Iterator getModelFK(HashMap info) throws Exception
    {
        return parseFKColumn(info, (String)info.get("DESCRIPTION")).iterator();
    }

    public Iterator getModel(HashMap param) throws Exception
    {
        // Adds the display names of codes P and L in group LORP, in the default language from
        // jspeed.properties, to the caller's map so the Model query can use them. The map is
        // changed in place.
        param.put("P_MODEL_TYPE_NAME", CodeHandler.getInstance().getDisplayNm("LORP", "P", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType")));
        param.put("L_MODEL_TYPE_NAME", CodeHandler.getInstance().getDisplayNm("LORP", "L", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType")));

        ArrayList result = getResult("Model", param);

        return result.iterator();
    }

    public Iterator getSubjectArea_Entity(HashMap param) throws Exception
    {
        // Adds the same two display names as getModel, here for the SubjectArea_Entity query.
        param.put("P_MODEL_TYPE_NAME", CodeHandler.getInstance().getDisplayNm("LORP", "P", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType")));
        param.put("L_MODEL_TYPE_NAME", CodeHandler.getInstance().getDisplayNm("LORP", "L", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType")));

        ArrayList result = getResult("SubjectArea_Entity", param);

        return result.iterator();
    }

    public Iterator getAttribute(HashMap info) throws Exception
    {
        ArrayList result = getResult("Attribute", info);
        // Every DESCRIPTION line is turned into a name, including FKFROM lines, so positions count
        // all lines.
        String[] colarr = parseColumn((String)info.get("DESCRIPTION"));

        for (int i = 0; i < result.size(); i++)
        {
            HashMap attribute = (HashMap)result.get(i);

            // The position is one more than the index of the attribute's name in colarr, so the
            // name on the first line gets "1".
            attribute.put("ORDINAL_POSITION", (1+StringHelper.indexOf(colarr, (String)attribute.get("ATTRIBUTE_NAME"))) + "");

            // Only the exact value "F" marks a column as not nullable; any other value, or none,
            // makes it nullable.
            if ("F".equals(attribute.get("DEFAULT NULLITY")))
            {
                attribute.put("NULLABLE", "0");
                attribute.put("IS_NULLABLE", "NO");
            }
            else
            {
                attribute.put("NULLABLE", "1");
                attribute.put("IS_NULLABLE", "YES");
            }
        }

        return result.iterator();
    }

    @Override
    public Iterator getMetaInfo(String elementType, HashMap info) throws Exception
    {
        try
        {
            // Looks only for public methods, so "Attribute" runs getAttribute, while a type with
            // no such method, such as "Entity", falls through to the query "mm.adapter.Entity".
            return (Iterator)getClass().getMethod("get" + elementType, new Class[] { HashMap.class }).invoke(this, new Object[] { info });
        }
        catch (NoSuchMethodException e)
        {
            return getResult(elementType, info).iterator();
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            throw e1;
        }
    }
}
