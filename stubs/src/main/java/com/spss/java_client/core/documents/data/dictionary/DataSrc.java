// Stand-in for the host program's data source.
package com.spss.java_client.core.documents.data.dictionary;

import com.spss.java_client.core.common.ORIGINATOR_ID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

/** The one in-memory model of a dataset: its variables, each with its column, and the case count. */
public class DataSrc implements ISpssDataSrc {

    private final List<DictionaryVariable> vars = new ArrayList<>();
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

    /** The variable at index; null for an index out of range. */
    public DictionaryVariable getVariable(int index) {
        return index >= 0 && index < vars.size() ? vars.get(index) : null;
    }

    public OBS getCell(long row, int col) {
        return vars.get(col).cells.get((int) row);
    }

    /** Stores the value converted to the column's type. */
    public void setCell(long row, int col, OBS value) {
        DictionaryVariable var = vars.get(col);
        var.cells.set((int) row, var.convert(value));
        modified = true;
    }

    /** Inserts count cases of system-missing numbers and blank strings at row. */
    public void insertRows(long row, int count) {
        Objects.checkIndex(row, rows + 1);
        for (DictionaryVariable var : vars) {
            var.cells.addAll((int) row, Collections.nCopies(count, var.convert(new OBS())));
        }
        rows += count;
        modified = true;
    }

    /** Deletes the cases from first to last, both included. */
    public void deleteRows(long first, long last) {
        Objects.checkFromToIndex(first, last + 1, rows);
        for (DictionaryVariable var : vars) {
            var.cells.subList((int) first, (int) last + 1).clear();
        }
        rows -= last - first + 1;
        modified = true;
    }

    /** The cases at the given rows, in that order, end up starting at target. */
    public void moveRows(List<Long> sourceRows, long target) {
        reorderCases(moveOrder(rows, sourceRows, target));
    }

    @Override
    public void reorderCases(int[] newOrder) {
        for (DictionaryVariable var : vars) {
            permute(var.cells, newOrder);
        }
        modified = true;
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
        return new DictionaryVariable(type, name);
    }

    @Override
    public void insertVariable(int index, ISpssVariable variable) {
        DictionaryVariable var = (DictionaryVariable) variable;
        vars.add(index, var);
        while (var.cells.size() < rows) {
            var.cells.add(var.convert(new OBS()));
        }
        modified = true;
    }

    @Override
    public void modifyVariable(ISpssVariable variable, int index) {
        vars.set(index, (DictionaryVariable) variable);
        modified = true;
    }

    @Override
    public void notifyVariableModified(int index, ORIGINATOR_ID originator) {
    }

    @Override
    public void deleteVariables(int first, int last) {
        vars.subList(first, last + 1).clear();
        modified = true;
    }

    @Override
    public void moveVariables(Vector indexes, int target, boolean b1, boolean b2) {
        permute(vars, moveOrder(vars.size(), indexes, target));
        modified = true;
    }

    @Override
    public int findVarIndex(int variableId) {
        for (int i = 0; i < vars.size(); i++) {
            if (vars.get(i).getId() == variableId) {
                return i;
            }
        }
        return -1;
    }

    /** The order that puts the items at the given indexes, in their order, at target and keeps the rest in order. */
    private static int[] moveOrder(int size, Collection<?> moved, long target) {
        Set<Integer> movedIndexes = new LinkedHashSet<>();
        for (Object index : moved) {
            movedIndexes.add(Objects.checkIndex(((Number) index).intValue(), size));
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (!movedIndexes.contains(i)) {
                order.add(i);
            }
        }
        order.addAll((int) Math.min(target, order.size()), movedIndexes);
        return order.stream().mapToInt(Integer::intValue).toArray();
    }

    /** New item i is old item newOrder[i]. */
    private static <T> void permute(List<T> list, int[] newOrder) {
        List<T> old = new ArrayList<>(list);
        for (int i = 0; i < newOrder.length; i++) {
            list.set(i, old.get(newOrder[i]));
        }
    }
}
