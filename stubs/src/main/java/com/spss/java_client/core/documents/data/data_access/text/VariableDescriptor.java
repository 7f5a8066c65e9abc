// Stand-in for the host program's description of one variable of a text file.
package com.spss.java_client.core.documents.data.data_access.text;

public class VariableDescriptor {

    public enum VarType { NUMERIC, STRING, DATE }

    private final String mOrigVarName;
    private final String mModifiedVarName;
    private final double mVarLength;
    private final int mVarLine;
    private final int mVarCol;
    private final VarType mVarType;
    private final int mDateVarType;

    public VariableDescriptor(String origVarName, String modifiedVarName, double varLength, int varLine, int varCol,
            VarType varType, int dateVarType) {
        mOrigVarName = origVarName;
        mModifiedVarName = modifiedVarName;
        mVarLength = varLength;
        mVarLine = varLine;
        mVarCol = varCol;
        mVarType = varType;
        mDateVarType = dateVarType;
    }

    public String getOrigVarName() {
        return mOrigVarName;
    }

    public String getModifiedVarName() {
        return mModifiedVarName;
    }

    public double getVarLength(CaseDescriptor caseDescriptor) {
        return mVarLength;
    }

    public int getVarLine() {
        return mVarLine;
    }

    public int getVarCol() {
        return mVarCol;
    }

    public VarType getVarType() {
        return mVarType;
    }

    public int getDateVarType() {
        return mDateVarType;
    }
}
