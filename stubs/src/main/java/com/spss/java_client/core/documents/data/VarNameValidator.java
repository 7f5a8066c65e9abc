// Stand-in for the host program's variable-name validator; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.documents.data;

import com.spss.java_client.core.documents.data.dictionary.ISpssDataSrc;

import java.util.List;

public class VarNameValidator {

    public static List<String> getVariableNames(ISpssDataSrc src) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** base, or base followed by the smallest number that makes a name not among names (ignoring case). */
    public static String generateUniqueSpssName(String base, List<String> names, boolean b) {
        throw new UnsupportedOperationException("issue 3");
    }
}
