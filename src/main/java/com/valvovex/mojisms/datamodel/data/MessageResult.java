package com.valvovex.mojisms.datamodel.data;

/**
 * The outcome of an operation on a message, handed back to the conversation screen.
 */
public class MessageResult {
}
