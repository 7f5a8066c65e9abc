// Stand-in for the host program's data document.
package com.spss.java_client.core.documents.data;

import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.documents.data.dictionary.ISpssDataSrc;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;
import com.spss.java_client.core.documents.data.dictionary.OBS;

import java.io.File;

public interface IDataDocument {

    LocallyUniqueId getDatasetId();

    String getDatasetName();

    void setDatasetName(String name);

    String getDocName();

    ISpssDataSrc getDataSrc();

    long rowCount();

    int columnCount();

    boolean isDocumentEmpty();

    ISpssVariable getVariable(int index);

    OBS getCellValue(long row, int col);

    boolean getModifiedFlag();

    /** Writes the data file (JSON of the dictionary and the cases); false when it can't be written. */
    boolean saveDocument(File file, boolean b);

    void closeDocument();

    void releaseMemory();
}
