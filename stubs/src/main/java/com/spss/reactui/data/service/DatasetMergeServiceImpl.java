// Stand-in for the host program's dataset merge service.
package com.spss.reactui.data.service;

import com.spss.java_client.core.documents.data.DataFile;
import com.spss.java_client.core.documents.data.dictionary.DataSrc;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Vector;

public class DatasetMergeServiceImpl implements IDatasetMergeService {

    private final Vector secondList = new Vector();

    /** Reads the file's dictionary; an unreadable file throws UncheckedIOException. */
    @Override
    public void loadDatasetNameAndVarList(int datasetId, File file) {
        try {
            DataSrc src = DataFile.read(file);
            secondList.clear();
            for (int i = 0; i < src.getVariableCount(); i++) {
                secondList.add(src.getVariable(i));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Vector getSecondList() {
        return secondList;
    }
}
