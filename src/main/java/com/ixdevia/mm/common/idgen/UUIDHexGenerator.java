package com.ixdevia.mm.common.idgen;

import java.io.Serializable;
import java.util.UUID;

/**
 * Primary key generator: a new random UUID as 32 lower-case hex characters (no dashes).
 */
public class UUIDHexGenerator {

	public Serializable generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
