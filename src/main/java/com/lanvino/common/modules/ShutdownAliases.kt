package com.lanvino.common.modules

/*
 * Names under which some providers refer to the shutdown hooks and feature filter that live in
 * files of their own.
 */

/** ImDataProvider's shutdown hook: [BriaGraphImDataDestroyer]. */
internal typealias ImDataShutdown = BriaGraphImDataDestroyer

/** RemoteSyncMessagesProvider's shutdown hook: [RemoteSyncMessagesDestroyer]. */
internal typealias RemoteSyncMessagesShutdown = RemoteSyncMessagesDestroyer

/** BuddyRequestsProvider's shutdown hook: [BuddyRequestsCloser]. */
internal typealias BuddyRequestsShutdown = BuddyRequestsCloser

/** The feature check BuddyRequestsProvider gives BuddyRequests: [BuddyRequestsFeatureFilter]. */
internal typealias BuddyRequestsInit = BuddyRequestsFeatureFilter
