// Stand-in for the host program's data document.
package com.spss.java_client.core.documents.data;

import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.documents.data.dictionary.ISpssDataSrc;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;
import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.DataSrc;

import java.io.File;
import java.io.IOException;

/** An open dataset: its id and its data source. */
public class DataDocument implements IDataDocument {

    private final LocallyUniqueId id;
    private final DataSrc src;

    DataDocument(LocallyUniqueId id, DataSrc src) {
        this.id = id;
        this.src = src;
    }

    @Override
    public LocallyUniqueId getDatasetId() {
        return id;
    }

    @Override
    public String getDatasetName() {
        return src.getDatasetName();
    }

    @Override
    public void setDatasetName(String name) {
        src.setDatasetName(name);
    }

    @Override
    public String getDocName() {
        return src.getDatasetName();
    }

    @Override
    public ISpssDataSrc getDataSrc() {
        return src;
    }

    @Override
    public long rowCount() {
        return src.rowCount();
    }

    @Override
    public int columnCount() {
        return src.getVariableCount();
    }

    @Override
    public boolean isDocumentEmpty() {
        return src.rowCount() == 0 && src.getVariableCount() == 0;
    }

    @Override
    public ISpssVariable getVariable(int index) {
        return src.getVariable(index);
    }

    @Override
    public OBS getCellValue(long row, int col) {
        return src.getCell(row, col);
    }

    @Override
    public boolean getModifiedFlag() {
        return src.isModified();
    }

    @Override
    public boolean saveDocument(File file, boolean b) {
        try {
            DataFile.write(src, file);
        } catch (IOException e) {
            return false;
        }
        src.setFileSpec(file.getPath());
        src.setModified(false);
        return true;
    }

    @Override
    public void closeDocument() {
        DataMgr.getDataMgr().closeDocument(this);
    }

    @Override
    public void releaseMemory() {
    }
}
