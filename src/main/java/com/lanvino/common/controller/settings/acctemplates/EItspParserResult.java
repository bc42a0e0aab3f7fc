package com.lanvino.common.controller.settings.acctemplates;

/**
 * Outcome of loading account templates from an ITSP configuration.
 */
public enum EItspParserResult {
	Success,
	Failure
}
