/*
 * Declares an empty class with no fields or methods.
 */
package com.zenrino.wir.ugoproject;

public class Remarks {
}
