package com.lanvino.common.controller;

/**
 * Marks the observers of a controller built on RCtrlBase.
 */
public interface IRealCtrlObserver {
}
