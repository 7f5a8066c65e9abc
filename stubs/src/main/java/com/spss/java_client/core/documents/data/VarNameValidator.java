// Stand-in for the host program's variable-name validator.
package com.spss.java_client.core.documents.data;

import com.spss.java_client.core.documents.data.dictionary.ISpssDataSrc;
import com.spss.java_client.core.documents.data.dictionary.DataSrc;

import java.util.ArrayList;
import java.util.List;

public class VarNameValidator {

    public static List<String> getVariableNames(ISpssDataSrc src) {
        DataSrc data = (DataSrc) src;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < data.getVariableCount(); i++) {
            names.add(data.getVariable(i).getName());
        }
        return names;
    }

    /** base, or base followed by the smallest number that makes a name not among names (ignoring case). */
    public static String generateUniqueSpssName(String base, List<String> names, boolean b) {
        String name = base;
        for (int n = 1; names.stream().anyMatch(name::equalsIgnoreCase); n++) {
            name = base + n;
        }
        return name;
    }
}
