// Stand-in for the host program's data source; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.documents.data.dictionary;

import com.spss.java_client.core.common.ORIGINATOR_ID;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The one in-memory model of a dataset: its variables, each with its column, and the case count. */
public class SpssDataSrc implements ISpssDataSrc {

    private final List<SpssVariable> vars = new ArrayList<>();
    private final DataCacheMgr cacheMgr = new DataCacheMgr(this);
    private int rows;
    private String datasetName = "";
    private String fileSpec;
    private boolean modified;
    private boolean pendingTransformation;

    public long rowCount() {
        return rows;
    }

    public int getVariableCount() {
        return vars.size();
    }

    public SpssVariable getVariable(int index) {
        return vars.get(index);
    }

    public OBS getCell(long row, int col) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** Stores the value converted to the column's type. */
    public void setCell(long row, int col, OBS value) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** Inserts count cases of system-missing numbers and blank strings at row. */
    public void insertRows(long row, int count) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** Deletes the cases from first to last, both included. */
    public void deleteRows(long first, long last) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** The cases at the given (sorted) rows, in their order, end up starting at target. */
    public void moveRows(List<Long> sourceRows, long target) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public void reorderCases(int[] newOrder) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String name) {
        this.datasetName = name;
    }

    @Override
    public String getFileSpec() {
        return fileSpec;
    }

    public void setFileSpec(String fileSpec) {
        this.fileSpec = fileSpec;
    }

    public boolean isModified() {
        return modified;
    }

    @Override
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public DataCacheMgr getCacheMgr() {
        return cacheMgr;
    }

    @Override
    public ITrendsInfo getTrendsInfo() {
        return new TrendsInfo(this);
    }

    @Override
    public boolean hasPendingTransformation() {
        return pendingTransformation;
    }

    @Override
    public void setPendingTransformation(boolean pending) {
        this.pendingTransformation = pending;
    }

    @Override
    public int getNSplitVars() {
        return 0;
    }

    @Override
    public ISpssVariable makeVariable(short type, String name) {
        return new SpssVariable(type, name);
    }

    @Override
    public void insertVariable(int index, ISpssVariable variable) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public void modifyVariable(ISpssVariable variable, int index) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public void notifyVariableModified(int index, ORIGINATOR_ID originator) {
    }

    @Override
    public void deleteVariables(int first, int last) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public void moveVariables(Vector indexes, int target, boolean b1, boolean b2) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public int findVarIndex(int variableId) {
        throw new UnsupportedOperationException("issue 3");
    }
}
