/*
 * Contract for moving files between a request and the server; each call takes a parameter map and
 * the calling action.
 */
package com.ixdevia.mm.server.file;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;

public interface IMMFile {
    
    public void upload(HashMap in, MMAction caller) throws Exception;

    public HashMap download(HashMap in, MMAction caller) throws Exception;

}
