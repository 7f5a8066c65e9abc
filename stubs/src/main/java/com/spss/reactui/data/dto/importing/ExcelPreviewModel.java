// Stand-in for the host program's preview of an Excel sheet: variable names, their types and the first rows.
package com.spss.reactui.data.dto.importing;

import java.util.List;

public class ExcelPreviewModel {

    private final List<String> mVariableNames;
    private final List<String> mVariableTypes;
    private final List<List<Object>> mRows;

    public ExcelPreviewModel(List<String> variableNames, List<String> variableTypes, List<List<Object>> rows) {
        mVariableNames = variableNames;
        mVariableTypes = variableTypes;
        mRows = rows;
    }

    public List<String> getVariableNames() {
        return mVariableNames;
    }

    /** "numeric", "string" or "date", one per variable. */
    public List<String> getVariableTypes() {
        return mVariableTypes;
    }

    public List<List<Object>> getRows() {
        return mRows;
    }
}
