package com.lanvino.common.controller.im.chatroom

/*
 * ChatRoomApiImpl and the room tasks name the multi-user chat handler and its tasks by the names
 * below; the classes themselves carry the ChatRoomApiImplHandler... names.
 */

typealias ChatRoomMultiUserChatHandler = ChatRoomApiImplHandler

typealias ChatRoomHandler = ChatRoomApiImplHandler

typealias ChatRoomAccountConnectedTask = AccountConnectedTask

typealias MultiUserChatConfigurationRequestedTask = MultiUserChatConfigurationTask

internal typealias ParticipantRemovedTask = ChatRoomApiImplHandlerOnParticipantRemoved

internal typealias RoomListRetrievedTask = ChatRoomApiImplHandlerOnRoomListRetrieved

internal typealias SendMessageFailureTask = ChatRoomApiImplHandlerOnSendMessageFailure

internal typealias SendMessageSuccessTask = ChatRoomApiImplHandlerOnSendMessageSuccess

internal typealias ServiceAvailabilityTask = ChatRoomApiImplHandlerOnServiceAvailability

/** The chat room API the handler works for. */
val ChatRoomApiImplHandler.impl: ChatRoomApiImpl
    get() = chatRoomApi
