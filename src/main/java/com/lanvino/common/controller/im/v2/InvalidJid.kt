package com.lanvino.common.controller.im.v2

/**
 * A jid that could not be parsed, or a room that has no jid yet: empty in every part, so its
 * fullJid and userAtDomain are "".
 */
class InvalidJid : Jid("", "", "")
