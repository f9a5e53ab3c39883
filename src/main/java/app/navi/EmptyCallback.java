/*
 * Implements k3.b_2 without adding any members of its own.
 */
package app.navi;

public final class EmptyCallback implements k3.b_2 {
}
