package com.lanvino.common.controller.settings.acctemplates;

/**
 * Told when the list of account templates changes and when an ITSP template load ends.
 */
public interface IAccountTemplatesObserver {

	void onAccTemplatesListChanged();

	void onItspResult(EItspParserResult result);
}
