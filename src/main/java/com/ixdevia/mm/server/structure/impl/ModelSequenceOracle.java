/*
 * Declares no members of its own, so it behaves exactly as AbstractModelSequence.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.server.structure.AbstractModelSequence;

public class ModelSequenceOracle extends AbstractModelSequence {

}
