/*
 * Builds up text in a CharBuffer from CLOBs, readers, strings and char arrays, and reads it back
 * line by line with an optional size cap. Each put returns the buffer to keep using, which is a
 * larger new one when space ran out, so callers must always keep the result.
 */
package com.ixdevia.mm.common.util;

import java.io.Reader;
import java.nio.CharBuffer;
import java.sql.Clob;

public class CharBufferUtil{

    public CharBufferUtil(){
    }

    /**
     * The reader overload leaves closing to its caller, so this one closes the CLOB's reader in
     * finally, even when reading fails.
     */
    public CharBuffer put(CharBuffer cb , Clob clob) throws Exception{
        Reader clobStream = clob.getCharacterStream();
        try{
			return this.put(cb, clobStream);
		}finally{
	        clobStream.close();
		}
    }

    public CharBuffer put(CharBuffer cb , Reader clobStream) throws Exception{
        int nchars = 0;
        char[] buffer = new char[1024];
        
        // cb is reassigned on every chunk because a put that has to grow returns a different
        // buffer.
        while((nchars = clobStream.read(buffer)) != -1)
            cb = put(cb, buffer, 0, nchars);
        
        buffer = null;
        return cb;
    }

    public CharBuffer put(CharBuffer cb , String str){
        if(str == null)
            return cb;

        // -1 tells the array overload to take the whole array.
        return put(cb , str.toCharArray() , 0 , -1);
    }

    public CharBuffer put(CharBuffer cb , char[] str , int start , int len){
        if(len == -1)
            len = str.length;
        
        if(cb.remaining() >= len)
            return cb.put(str, start, len);
        
        // Example: a buffer of capacity 4 holding "ab", plus "xyz", gives a new buffer of capacity
        // 7. Chars are copied from index 0 up to the first zero char left by allocation, then
        // "xyz" follows, leaving position 5. The new capacity always leaves room for len, so the
        // recursive put below takes the direct path.
        CharBuffer newCB = CharBuffer.allocate( cb.capacity() + len);
        cb.position(0); char c;
        while(cb.remaining() > 0){
            if((c= cb.get()) == 0){
                break;
            }
            newCB.put(c);
        }
        
        newCB = put(newCB, str, start, len);

        cb = null;
        return newCB;
    }

    public CharBuffer getCharBuffer(String str){
        if(str == null)
            str = "";
        
        // The put leaves position at the end, so the buffer must be rewound before readLine, or
        // readLine returns null.
        CharBuffer newCB = CharBuffer.allocate(str.length());
        
        return newCB.put(str);
    }

    public String readLine(CharBuffer cb){
        return readLine( cb, -1);
    }

    /**
     * @param maxSize US charset max 3 bytes, utf-8  max 4 bytes
     *  한글 포함 된 라인에서 기본 한글 최대 3 바이트로 보고 라인 자름
     */
    public String readLine(CharBuffer cb , int maxSize){
        if(cb.remaining() <= 0)
            return null;

        StringBuffer sb     = new StringBuffer();
        boolean      isFirst = true;
        char         c       = '\0';
        int i =0;
        while(cb.remaining() > 0){
            c = cb.get();
            if(isFirst){
                if(c == 0)
                    return null;
                isFirst = false;
            }
            // Chars above 128 count as 3 toward maxSize. With maxSize 5, "abcd가" returns "abcd"
            // and steps back one char, so the next call starts at 가, while "ab가c" returns "ab가".
            if(c > 128)
                i+=3;
            else 
            	i++;
            
            // The newline or NUL ends the line and is not appended.
            if(c == '\n' || c == 0){
                break;
            }
            if(maxSize > 0 && i > maxSize && sb.length() > 0){
                cb.position(cb.position() - 1);
                break;
            }
            sb.append(c);

	     	if(maxSize > 0 && i >= maxSize ){
	     		break;
	     	}       
        }

        String result = sb.toString();
        sb = null;
        return result;
    }
}
