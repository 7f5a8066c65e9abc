// Stand-in for the host program's output option keys.
package com.spss.reactui.output.options;

public interface IReactOutputOptionsKeys {

    enum ExportOutputOptionsKeys {
        PATH("path"),
        DOC_TYPE("docType"),
        WORD_OPTIONS("wordOptions"),
        EXCEL_OPTIONS("excelOptions"),
        PDF_OPTIONS("pdfOptions"),
        HTML_OPTIONS("htmlOptions"),
        GRAPH_OPTIONS("graphOptions");

        public final String value;

        ExportOutputOptionsKeys(String value) {
            this.value = value;
        }
    }
}
