// Stand-in for the host program's text data access; its data holds a case descriptor and variable descriptors.
package com.spss.java_client.core.documents.data.data_access.text;

import java.util.Vector;

public class TextDac {

    public TextDacData createDacData() {
        return new TextDacData();
    }

    public static class TextDacData {

        private final CaseDescriptor mCaseDescriptor = new CaseDescriptor();

        private final Vector<VariableDescriptor> mVariableDescriptors = new Vector<>();

        public CaseDescriptor getCaseDescriptor() {
            return mCaseDescriptor;
        }

        public Vector<VariableDescriptor> getVariableDescriptors(boolean modified) {
            return mVariableDescriptors;
        }
    }
}
