package com.lanvino.common.util.http;

/**
 * Priority of a queued HTTP request, from what the user waits for (UIForeground) down to work
 * nobody waits for (Background).
 */
public enum ERequestPriority {
    Background,
    UIBackground,
    UIPrefetch,
    UIForeground
}
