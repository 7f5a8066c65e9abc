// Stand-in for the host program's options of an Excel preview.
package com.spss.reactui.data.dto.importing;

public class PreviewOptionsModel {

    private final boolean mFirstRowIsVarNames;
    private final boolean mIgnoreHiddenRowsCols;
    private final double mDataTypeMinPercentage;

    public PreviewOptionsModel(String path, boolean firstRowIsVarNames, boolean ignoreHiddenRowsCols,
            double dataTypeMinPercentage) {
        mFirstRowIsVarNames = firstRowIsVarNames;
        mIgnoreHiddenRowsCols = ignoreHiddenRowsCols;
        mDataTypeMinPercentage = dataTypeMinPercentage;
    }

    public boolean isFirstRowIsVarNames() {
        return mFirstRowIsVarNames;
    }

    public boolean isIgnoreHiddenRowsCols() {
        return mIgnoreHiddenRowsCols;
    }

    public double getDataTypeMinPercentage() {
        return mDataTypeMinPercentage;
    }
}
