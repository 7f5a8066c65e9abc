// Stand-in for the host program's .tpf reader: fills text data-access data from a file SerializeData wrote; behaviour from issue 7 "Text predefined formats and Excel previews".
package com.spss.java_client.core.TpfConvertor;

import com.spss.java_client.core.documents.data.data_access.text.TextDac;

public class TpfReader {

    private final TextDac.TextDacData mDacData;

    public TpfReader(TextDac.TextDacData dacData) {
        mDacData = dacData;
    }

    public TextDac.TextDacData getDacData() {
        return mDacData;
    }

    public boolean readSerializedData(String path) {
        throw new UnsupportedOperationException("issue 7");
    }
}
