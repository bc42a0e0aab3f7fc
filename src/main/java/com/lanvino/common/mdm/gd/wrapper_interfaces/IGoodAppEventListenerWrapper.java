package com.lanvino.common.mdm.gd.wrapper_interfaces;

/**
 * Marks the receiver of the Good Dynamics application events, registered through
 * GoodLibraryWrapper.setGDAppEventListener. The wrapper delivers events to it by type, so the
 * interface declares no method of its own.
 */
public interface IGoodAppEventListenerWrapper {
}
