/*
 * Mutable description of one variable in a text file: original and modified names, length, line,
 * column, type and a date-format code. TpfWriter.serializeVarDescriptor copies each getter's value
 * under its own VD_ key, so every field reaches the written file.
 */
package webservices.application.data;

import com.spss.java_client.core.documents.data.data_access.text.VariableDescriptor;

public class VariableDescriptorModel {
    private String mOrigVarName;// Variable Name

    /**
     * Stored under VD_STRVARNAME, apart from the original name kept under VD_ORIGVNAME.
     */
    private String mModifiedVarName;
    /**
     * Starts at -1 rather than 0, so an unset length is written as -1.0 under VD_VARLEN.
     */
    private double mVarLength = -1;

    /**
     * Line and column stay 0 until set.
     */
    private int mVarLine;

    private int mVarCol;

    private VariableDescriptor.VarType mVarType;

    /**
     * An int code written under VD_STRDATEF; it defaults to 0.
     */
    private int mDateVarType;

    public String getOrigVarName() {
        return mOrigVarName;
    }

    public void setOrigVarName(String origVarName) {
        mOrigVarName = origVarName;
    }

    public String getModifiedVarName() {
        return mModifiedVarName;
    }

    public void setModifiedVarName(String modifiedVarName) {
        mModifiedVarName = modifiedVarName;
    }

    public int getVarCol() {
        return mVarCol;
    }

    public void setVarCol(int varCol) {
        mVarCol = varCol;
    }

    public int getVarLine() {
        return mVarLine;
    }

    public void setVarLine(int varLine) {
        mVarLine = varLine;
    }

    public VariableDescriptor.VarType getVarType() {
        return mVarType;
    }

    public void setVarType(VariableDescriptor.VarType varType) {
        mVarType = varType;
    }

    public int getDateVarType() {
        return mDateVarType;
    }

    public void setDateVarType(int dateVarType) {
        mDateVarType = dateVarType;
    }

    public double getVarLength() {
        return mVarLength;
    }

    public void setVarLength(double varLength) {
        mVarLength = varLength;
    }

    @Override
    public String toString() {
        return "VariableDescriptorModel{" +
                "mOrigVarName='" + mOrigVarName + '\'' +
                ", mModifiedVarName='" + mModifiedVarName + '\'' +
                ", mVarLength=" + mVarLength +
                ", mVarLine=" + mVarLine +
                ", mVarCol=" + mVarCol +
                ", mVarType=" + mVarType +
                ", mDateVarType=" + mDateVarType +
                '}';
    }
}
