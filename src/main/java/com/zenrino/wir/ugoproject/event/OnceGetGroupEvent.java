/*
 * Has no fields; the type itself is the whole message.
 */
package com.zenrino.wir.ugoproject.event;

public class OnceGetGroupEvent {
}
