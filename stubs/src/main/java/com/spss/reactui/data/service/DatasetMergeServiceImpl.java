// Stand-in for the host program's dataset merge service; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.reactui.data.service;

import java.io.File;
import java.util.Vector;

public class DatasetMergeServiceImpl implements IDatasetMergeService {

    private Vector secondList = new Vector();

    @Override
    public void loadDatasetNameAndVarList(int datasetId, File file) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public Vector getSecondList() {
        return secondList;
    }
}
