package com.lanvino.common.controller.im.roomdb.entities

/*
 * The chat code builds messages and chats in three vocabularies: a chat room's message (conversation,
 * body, sender, delivered time), an XMPP chat message (direction, message, gcFrom, send and receive
 * times) and a SIP message (last modification and received times, text, sender). These factories map
 * each one onto the stored [Message] and [ChatData] columns: the sender is the remote address, the
 * received/creation time is creationTime and the delivered/send/last modification time is
 * modificationTime. A direction is the message status (1 outgoing, 10 incoming).
 */

/** A chat room (or collab) message. */
fun Message(
    conversationId: Long,
    type: ChatType = ChatType.CHAT_ROOM,
    status: Int = 0,
    creationTime: Long = 0L,
    deliveredTime: Long = 0L,
    body: String = "",
    externalId: String = "",
    readState: MessageReadState = MessageReadState.UNREAD_NOT_SWIPED,
    sender: String = ""
): Message = Message(
    chatId = conversationId,
    chatType = type,
    status = status,
    creationTime = creationTime,
    modificationTime = deliveredTime,
    text = body,
    externalId = externalId,
    readState = readState,
    remoteAddress = sender
)

/** A one-to-one XMPP chat message. */
fun Message(
    chatId: Long,
    direction: Int,
    message: String,
    type: ChatType = ChatType.XMPP,
    externalId: String = "",
    readState: MessageReadState = MessageReadState.UNREAD_NOT_SWIPED,
    gcFrom: String = "",
    receiveTime: Long = 0L,
    sendTime: Long = 0L
): Message = Message(
    chatId = chatId,
    chatType = type,
    status = direction,
    creationTime = receiveTime,
    modificationTime = sendTime,
    text = message,
    externalId = externalId,
    readState = readState,
    remoteAddress = gcFrom
)

/** A SIP (IM or SMS) message. */
fun Message(
    chatId: Long,
    lastModificationTime: Long,
    receivedTime: Long,
    sender: String,
    chatType: ChatType = ChatType.SIP,
    status: Int = 0,
    text: String = "",
    externalId: String = "",
    readState: MessageReadState = MessageReadState.UNREAD_NOT_SWIPED
): Message = Message(
    chatId = chatId,
    chatType = chatType,
    status = status,
    creationTime = receivedTime,
    modificationTime = lastModificationTime,
    text = text,
    externalId = externalId,
    readState = readState,
    remoteAddress = sender
)

/** A chat titled by the remote side's display name. */
fun ChatData(
    type: ChatType,
    participants: HashSet<com.lanvino.common.controller.im.v2.Jid>,
    accountId: String,
    lastModificationTime: Long,
    title: String = ""
): ChatData = ChatData(
    type = type,
    participants = participants,
    accountId = accountId,
    modificationTime = lastModificationTime,
    displayName = title
)

/** A chat named after its participant (a null name leaves it blank). */
@JvmName("chatDataNamed")
fun ChatData(
    type: ChatType,
    participants: HashSet<com.lanvino.common.controller.im.v2.Jid>,
    accountId: String,
    modificationTime: Long,
    name: String?
): ChatData = ChatData(
    type = type,
    participants = participants,
    accountId = accountId,
    modificationTime = modificationTime,
    displayName = name.orEmpty()
)

/**
 * A room the user makes: [ownerJid] is the user's account (user@domain) and [participants] its
 * owners, which makes the user the room's owner.
 */
fun ChatRoom(
    typeId: Int,
    ownerJid: String,
    participants: com.lanvino.common.util.im.ParticipantsSet,
    name: String,
    topic: String,
    isPublic: Boolean,
    createTime: Long,
    modifyTime: Long,
    state: ChatRoomState
): ChatRoom = ChatRoom(
    type = typeId,
    accountId = ownerJid,
    owners = participants,
    name = name,
    topic = topic,
    publicRoom = isPublic,
    creationTime = createTime,
    modTime = modifyTime,
    state = state
)
