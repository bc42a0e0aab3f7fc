package com.lanvino.common.util.statecharts;

/**
 * Data dispatched together with an event; handed to guards and actions. Subclasses carry the
 * values.
 */
public class Parameter {
}
