/*
 * Turns nested ArrayList structures into flat Object arrays and checks that nested lists agree in
 * size. fetchArrayOfArray uses the outer list's size to choose its path. With one element, it
 * unwraps that single inner list. With more, it joins all inner lists in order. The Object
 * overload of validCntCheck keeps the size of the first list it sees in arrayCnt, so its answers
 * depend on earlier calls on the same instance.
 */
package com.ixdevia.mm.common.util;

import java.util.ArrayList;

public class ArrayHelper{
    private int           arrayCnt = -1;

    /**
     * param must be an ArrayList of ArrayLists. For example, [[a,b]] gives {a,b}, and [[a],[b,c]]
     * gives {a,b,c}. A null or empty list gives null.
     */
    public Object[] fetchArrayOfArray(Object param) throws Exception{
    	ArrayList tmp = null;
        if(param == null || ((ArrayList)param).size() == 0)
            return null;
        if(this.getDimension(param) == 1)
            tmp = this.fetchArray(param);
        else
            tmp = this.fetchArray2Dimension(param);

        if(tmp == null)
            return null;
        Object[] result = new Object[tmp.size()];
        result = tmp.toArray();
        return result;
    }

    public boolean isArray(Object target){
        if(target instanceof ArrayList)
            return true;
        else
            return false;
    }

    /* count of Array */
    public boolean validCntCheck(ArrayList param){
        // Slots past the first element that is not a list keep their default 0, because the loop
        // stops there.
        int[] cnt = new int[param.size()];

        for(int i = 0; param != null && i < param.size() && isArray(param.get(i)); i++)
            try{
                // Each count is the size of the element's own first entry. For example,
                // [[[x,y]],[[z,w]]] gives {2,2}, which passes the check.
                cnt[i] = this.fetchArray((ArrayList)param.get(i)).size();
            }catch(Exception e){
                cnt[i] = -1;
            }

        // Returns true only when every adjacent pair of counts is equal. With zero or one element,
        // the check is always true.
        for(int i = 0; i < cnt.length - 1; i++)
            if(cnt[i] != cnt[i + 1])
                return false;

        return true;
    }

    /**
     * The dimension is the outer list's size, so any size other than 1 takes the two-dimension
     * path. The size is also printed to standard output.
     */
    private int getDimension(Object param) throws Exception{
        System.out.println(((ArrayList)param).size());
        return ((ArrayList)param).size();
    }

    private ArrayList fetchArray(Object param) throws Exception{
        if(!(param instanceof ArrayList))
            throw new Exception();

        return (ArrayList)((ArrayList)param).get(0);
    }

    private ArrayList fetchArray2Dimension(Object param) throws Exception{
        ArrayList result = new ArrayList();
        Object[]  tmp    = ((ArrayList)param).toArray();

        for(int i = 0; i < tmp.length; i++)
            result.addAll((ArrayList)tmp[i]);

        return result;
    }

    /**
     * The first list passed in sets arrayCnt. Each later list passes only if it has that same
     * size. Anything that is not a list returns false.
     */
    public boolean validCntCheck(Object param){
        if(isArray(param)){
            if(arrayCnt == -1)
                arrayCnt = ((ArrayList)param).size();

            if(arrayCnt == ((ArrayList)param).size())
                return true;
        }

        return false;
    }
}
