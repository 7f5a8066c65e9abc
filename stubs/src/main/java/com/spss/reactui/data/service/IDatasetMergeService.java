// Stand-in for the host program's dataset merge service; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.reactui.data.service;

import java.io.File;
import java.util.Vector;

public interface IDatasetMergeService {

    /** Reads the dictionary of the data file to merge into the dataset. */
    void loadDatasetNameAndVarList(int datasetId, File file);

    /** The variables of the file read. */
    Vector getSecondList();
}
