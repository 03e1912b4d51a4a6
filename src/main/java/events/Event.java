/*
 * Holds one payload as a value object whose equality, hash and text form combine that payload with
 * the fixed Priority.DEFAULT constant.
 */
package events;

import com.google.android.gms.internal.play_billing.q1_2;

public final class Event {

    public final q1_2 payload;

    /**
     * There is no null check, yet equals and hashCode call methods on payload, so callers must
     * pass a non-null value.
     */
    public Event(q1_2 payload) {
        this.payload = payload;
    }

    public final boolean equals(Object obj) {
        boolean result;
        if(obj == this) {
            result = true;
        }
        else if(obj instanceof Event) {
            Event other = (Event) obj;
            if(payload.equals(other.payload) && Priority.DEFAULT.equals(Priority.DEFAULT))
                result = true;
            else
                result = false;
        }
        else {
            result = false;
        }
        return result;
    }

    public final int hashCode() {
        // Multiply-and-xor mixing: the payload hash is xored with the constant squared, multiplied
        // by the constant again, then xored with the priority hash; int overflow simply wraps.
        int result = 0xf4243 * 0xf4243 ^ payload.hashCode();
        result *= 0xf4243;
        result ^= Priority.DEFAULT.hashCode();
        return result;
    }

    public final String toString() {
        // The code field is always printed as the literal text null, as this class stores no code.
        StringBuilder stringBuilder = (new StringBuilder("Event{code="))
                .append("null");
        stringBuilder.append(", ");
        stringBuilder.append("payload=").append(payload);
        stringBuilder.append(", ");
        stringBuilder.append("priority=").append(Priority.DEFAULT);
        stringBuilder.append("}");

        return stringBuilder.toString();
    }
}
