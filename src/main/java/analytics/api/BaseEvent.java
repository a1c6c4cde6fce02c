/*
 * Gives events a simple equality: an event equals itself, and every event shares the hash code
 * zero.
 */
package analytics.api;

public abstract class BaseEvent {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BaseEvent.class != o.getClass()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
