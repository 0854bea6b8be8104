// Stand-in for the hellocharts library: one column of values.
package lecho.lib.hellocharts.model;

import java.util.List;

public class Column {
    public final List<SubcolumnValue> values;
    public boolean labels, labelsOnSelection;

    public Column(List<SubcolumnValue> values) { this.values = values; }
    public void a(boolean on) { labels = on; }
    public void b(boolean on) { labelsOnSelection = on; }
}
