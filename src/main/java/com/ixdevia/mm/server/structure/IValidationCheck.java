/*
 * Interface for a validation hook.
 */
package com.ixdevia.mm.server.structure;

import java.util.HashMap;

public interface IValidationCheck {
	
	/**
	 * Returns nothing, so an implementation can report invalid input only by throwing.
	 */
	public void checkValid(HashMap inputdata) throws Exception;
	
}
