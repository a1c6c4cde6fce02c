/*
 * Empty final class with no members or behavior of its own.
 */
package analytics.internal;

public final class Placeholder {
}
