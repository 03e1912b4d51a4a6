package rtf;

import java.util.ArrayList;

/**
 * Stand-in for RTF Parser Kit's UprHandler (library internal): collects the events of a
 * "upr" group (an ANSI text group and an optional "ud" group with Unicode text) and, once it closes, hands the Unicode
 * version (or the ANSI one when there is none) and the closing brace on to the enclosing group.
 */
public final class GroupStart extends RtfGroup {
    public final RtfGroup parent;
    public final ArrayList<RtfEvent> events = new ArrayList<>();
    public int depth;
    public boolean complete;

    public GroupStart(RtfGroup parent) {
        super(parent.state);
        this.parent = parent;
    }

    @Override
    public void addEvent(RtfEvent event) {
        events.add(event);
        if (event.getType() == GroupEvent.START) {
            depth++;
        } else if (event.getType() == GroupEvent.END && --depth < 0) {
            complete = true;
            handOn();
        }
    }

    private void handOn() {
        int ud = -1;
        for (int i = 0; i < events.size(); i++) {
            RtfEvent e = events.get(i);
            if (e instanceof ControlEvent && "ud".equals(((ControlEvent) e).keyword.name)) {
                ud = i;
                break;
            }
        }
        int last = events.size() - 1;
        if (ud < 0) {
            for (int i = 1; i < last; i++) {
                parent.addEvent(events.get(i));
            }
        } else {
            int level = 0;
            for (int i = ud + 1; i < last; i++) {
                RtfEvent e = events.get(i);
                if (e.getType() == GroupEvent.START) {
                    level++;
                } else if (e.getType() == GroupEvent.END) {
                    if (level == 0) {
                        break;
                    }
                    level--;
                }
                parent.addEvent(e);
            }
        }
        parent.addEvent(events.get(last));
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public RtfEvent lastEvent() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    @Override
    public void removeLast() {
        if (!events.isEmpty()) {
            events.remove(events.size() - 1);
        }
    }
}
