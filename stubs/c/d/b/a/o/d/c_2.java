// Stand-in for a recognised text block (Mobile Vision): its lines.
package c.d.b.a.o.d;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<b_2> lines = new ArrayList<>();

    public void add(b_2 line) {
        lines.add(line);
    }

    public String getValue() {
        StringBuilder text = new StringBuilder();
        for (b_2 line : lines) {
            text.append(text.length() == 0 ? "" : "\n").append(line.getValue());
        }
        return text.toString();
    }

    public List<b_2> c() {
        return lines;
    }
}
