/*
 * Suspends while collecting the chat SDK state flow, discarding every value.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import chatsdk.ChatSdk

internal suspend fun ChatSdkSyncCoroutine() {
  ChatSdk.stateFlow().collect(ChatSdkSyncCollector)
}
