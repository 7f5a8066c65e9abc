// Stand-in for the host program's variable name map service.
package com.spss.reactui.output.service;

import com.ibm.json.java.JSONObject;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.reactui.utils.ReactException;

/** The variable names of the item with key itemHash, each mapped to its label. */
public class OutputVDPServiceImpl implements IOutputVDPService {

    public JSONObject getVDPNameMap(String handle, int itemHash) throws ReactException {
        for (OutputItem item : Outputs.document(handle).getItems()) {
            if (item.getKey() == itemHash) {
                JSONObject map = new JSONObject();
                if (item.getVariableLabels() != null) {
                    map.putAll(item.getVariableLabels());
                }
                return map;
            }
        }
        throw new ReactException("No item " + itemHash + " in output " + handle);
    }
}
