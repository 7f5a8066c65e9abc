// Stand-in for the host program's data files; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.documents.data;

import com.spss.java_client.core.documents.data.dictionary.SpssDataSrc;

import java.io.File;
import java.io.IOException;

/** The stand-in's data-file format: JSON holding the dictionary and the cases. */
public class DataFile {

    public static SpssDataSrc read(File file) throws IOException {
        throw new UnsupportedOperationException("issue 3");
    }

    static void write(SpssDataSrc src, File file) throws IOException {
        throw new UnsupportedOperationException("issue 3");
    }
}
