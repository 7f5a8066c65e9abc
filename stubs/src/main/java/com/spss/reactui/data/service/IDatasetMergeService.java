// Stand-in for the host program's dataset merge service.
package com.spss.reactui.data.service;

import java.io.File;
import java.util.Vector;

public interface IDatasetMergeService {

    /** Reads the dictionary of the data file to merge into the dataset. */
    void loadDatasetNameAndVarList(int datasetId, File file);

    /** The variables of the file read. */
    Vector getSecondList();
}
