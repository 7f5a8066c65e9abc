// Stand-in for the host program's data source (dictionary and cases).
package com.spss.java_client.core.documents.data.dictionary;

import com.spss.java_client.core.common.ORIGINATOR_ID;

import java.util.Vector;

public interface ISpssDataSrc {

    String getDatasetName();

    /** Path of the file the data was read from or last saved to, or null. */
    String getFileSpec();

    DataCacheMgr getCacheMgr();

    ITrendsInfo getTrendsInfo();

    boolean hasPendingTransformation();

    /** Set by the syntax stand-in. */
    void setPendingTransformation(boolean pending);

    int getNSplitVars();

    void setModified(boolean modified);

    ISpssVariable makeVariable(short type, String name);

    /** Inserts the variable at index; its column gets as long as the dataset. */
    void insertVariable(int index, ISpssVariable variable);

    void modifyVariable(ISpssVariable variable, int index);

    void notifyVariableModified(int index, ORIGINATOR_ID originator);

    /** Deletes the variables from index first to index last, both included. */
    void deleteVariables(int first, int last);

    /** The variables at the given indexes, in their order, end up starting at target. */
    void moveVariables(Vector indexes, int target, boolean b1, boolean b2);

    /** Index of the variable with this id, or -1. */
    int findVarIndex(int variableId);

    /** Permutes the cases: new case i is old case newOrder[i]. */
    void reorderCases(int[] newOrder);
}
