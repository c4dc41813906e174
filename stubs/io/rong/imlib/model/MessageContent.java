// Stand-in for the IM SDK (see README).
package io.rong.imlib.model;

public abstract class MessageContent {
}
