package com.lanvino.voip.ui.main.im;

/**
 * The presenter of the Genband conversation list. The list itself is the generic one; what is
 * Genband-specific (friends picked through the friend picker, conversations opened as
 * GENBAND_CONVERSATION, no add-buddy action) is done by GenbandConversationListScreen, so the
 * presenter adds nothing to ConversationListPresenter.
 */
public class GenbandConversationListPresenter extends ConversationListPresenter {
}
