// Stand-in helper of the host program's syntax engine: a table a procedure makes, for the output document and OMS files.
package com.spss.java_client.core.documents.syntax;

import com.spss.java_client.core.documents.output.OutputItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Rows and columns are categories: a text plus attributes (number, varName, label, missing). */
class PivotTable {

    final String title;
    final String subType;
    final Map<String, String> attributes = new LinkedHashMap<>();
    final Map<String, String> variableLabels = new LinkedHashMap<>();
    final List<Map<String, String>> columns = new ArrayList<>();
    private final String rowDimension;
    private final String columnDimension;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private final List<Object[]> cells = new ArrayList<>();

    PivotTable(String title, String subType, String rowDimension, String columnDimension) {
        this.title = title;
        this.subType = subType;
        this.rowDimension = rowDimension;
        this.columnDimension = columnDimension;
    }

    static Map<String, String> category(String text, String... attributes) {
        Map<String, String> category = new LinkedHashMap<>();
        category.put("text", text);
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            if (attributes[i + 1] != null) {
                category.put(attributes[i], attributes[i + 1]);
            }
        }
        return category;
    }

    void row(Map<String, String> category, Object... rowCells) {
        rows.add(category);
        cells.add(rowCells);
    }

    OutputItem toItem(String command) {
        return OutputItem.table(title, rows.stream().map(r -> r.get("text")).toList(),
                columns.stream().map(c -> c.get("text")).toList(), cells.toArray(new Object[0][]), variableLabels,
                command);
    }

    Element toXml(Document xml) {
        Element table = element(xml, "pivotTable", attributes);
        table.setAttribute("text", title);
        table.setAttribute("subType", subType);
        Element rowDim = (Element) table.appendChild(element(xml, "dimension", Map.of("axis", "row", "text", rowDimension)));
        for (int r = 0; r < rows.size(); r++) {
            Element row = (Element) rowDim.appendChild(element(xml, "category", rows.get(r)));
            Element colDim = (Element) row.appendChild(
                    element(xml, "dimension", Map.of("axis", "column", "text", columnDimension)));
            for (int c = 0; c < columns.size(); c++) {
                Object value = cells.get(r)[c];
                Element cell = (Element) colDim.appendChild(element(xml, "category", columns.get(c)))
                        .appendChild(xml.createElement("cell"));
                if (value != null) {
                    cell.setAttribute("text", text(value));
                    cell.setAttribute("number", value.toString());
                }
            }
        }
        return table;
    }

    private static Element element(Document xml, String name, Map<String, String> attributes) {
        Element element = xml.createElement(name);
        attributes.forEach(element::setAttribute);
        return element;
    }

    /** A number as shown: whole numbers plain, others to three decimals. */
    private static String text(Object value) {
        return value instanceof Double d
                ? BigDecimal.valueOf(d).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
                : value.toString();
    }
}
