package com.lanvino.common.controller.migrate;

/**
 * The user's answer to the offer to import data from another installed app of the family.
 */
public enum EImportDecision {
	UNDECIDED,
	IMPORTED,
	NOT_IMPORTED
}
